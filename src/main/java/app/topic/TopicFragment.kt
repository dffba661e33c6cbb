/*
 * Shows one topic's teasers in a grid and serves as the view side of its store: adapter click
 * flows become TopicAction values pushed through an event relay read via subscribe, states arrive
 * in render, and one-off effects arrive in handleSideEffect. onViewCreated wires every click flow
 * on the view lifecycle's scope, then passes the fragment and the view's Essenty lifecycle to the
 * view model's bind. The list, refresh layout and adapter exist only between onViewCreated and
 * onDestroyView, and callbacks that need them do nothing once they are cleared. Navigation goes to
 * the host activity as a NavigationFlow or through the Navigation component.
 */
package app.topic

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.feed.image.ImageRatioResolver
import app.feed.item.ArticleAction
import app.feed.item.FeedItem
import app.feed.item.FeedItem2
import app.feed.item.SubscriptionItem
import app.feed.item.TeaserClickEvent
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.navigation.navigateToDeepLink
import androidx.navigation.fragment.findNavController
import deeplink2.DeepLink
import host.ActivityCallbacks
import app.observable.Disposable
import app.observable.Observer2
import app.time.TimestampFormatter
import app.topics.res.TopicsLayoutIds
import app.topics.res.TopicsViewIds
import app.util4.FeatureGate
import com.jaltevio.topic.ui.pager.WelveRixDirections
import auth.SessionManager2
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.EventConsumer
import mvi.EventObserver
import subject.createEventRelay
import subscription.SubscriptionRepository
import teaser.adapter.TeaserAdapter
import teaser.adapter.TeaserAdapterHelperDelegate
import teaser.adapter.TeaserListAdapter

/**
 * One topic's feed of teasers, a page of the My News pager or the child of a single topic.
 */
class TopicFragment : BaseHiltFragment(TopicsLayoutIds.fragment_topic),
    EventObserver<TopicContract.State>,
    EventConsumer<TopicAction> {

    /**
     * Set from outside before the view is created. Each is first read in onViewCreated or when
     * viewModel is first built, and reading one that is still unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FeatureConfig
    lateinit var subscriptionRepository: SubscriptionRepository
    lateinit var topicViewModelFactory: TopicViewModelAssistedFactory
    lateinit var networkChecker: FeatureGate
    lateinit var timeFormatter: TimestampFormatter
    lateinit var imageRatioResolver: ImageRatioResolver
    lateinit var flavorConfig: FlavorConfig
    lateinit var loginRepository: SessionManager2

    /**
     * Empty when the argument is absent. requireArguments throws if the fragment was made without
     * an arguments bundle, which newInstance always supplies.
     */
    val topicKey: String get() = requireArguments().getString(ARG_TOPIC_KEY).orEmpty()

    /**
     * viewModels builds the view model on first access and keeps it in the fragment's
     * ViewModelStore. So the factory and its three arguments are read only once, not again after a
     * configuration change.
     */
    private val viewModel: TopicViewModel by viewModels {
        TopicViewModel.provideFactory(
            topicViewModelFactory,
            topicKey,
            requireArguments().getBoolean(ARG_IS_FIRST),
            requireArguments().getBoolean(ARG_SUBSCRIPTION_REQUIRED),
            subscriptionRepository,
        )
    }

    /**
     * Every action the fragment produces goes through this relay: emitEvent pushes into it and
     * subscribe exposes it.
     */
    private val eventSubject = createEventRelay<TopicAction>()

    /**
     * Nullable so that renders, effects and clicks arriving after onDestroyView find no view and
     * are dropped.
     */
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: TeaserListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One config object drives both the adapter and the grid's column count, so the two always
        // agree.
        val config = createTeaserListConfig()
        // The logo drawable is forced non-null, so a logo resource that cannot be loaded throws
        // here, before the list exists.
        val teaserAdapter = TeaserListAdapter(
            TeaserAdapter(
                config,
                imageRatioResolver,
                AppCompatResources.getDrawable(requireContext(), flavorConfig.logoRes)!!,
                remoteConfig.getBoolean("enable_tap_tag_teasers"),
                loginRepository,
                subscriptionRepository,
            ),
            viewLifecycleOwner,
            flavorConfig.isNotificationsEnabled,
        )
        adapter = teaserAdapter
        recyclerView = view.findViewById<RecyclerView>(TopicsViewIds.rvTopicFragment).apply {
            // The grid has maxColumnCount spans and each row asks the adapter how many it takes.
            // With spanCount 2, an item whose span size is 2 fills a whole row.
            layoutManager = GridLayoutManager(context, config.maxColumnCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        teaserAdapter.getSpanSize(teaserAdapter.getTeaserItem(position))
                }
            }
            this.adapter = teaserAdapter
        }
        refreshLayout = view.findViewById<SwipeRefreshLayout>(TopicsViewIds.srlTopicFragment).apply {
            // Pull to refresh skips the view model and calls the host activity, which must
            // implement ActivityCallbacks or the cast throws.
            setOnRefreshListener { (requireActivity() as ActivityCallbacks).onRefresh() }
        }
        // Each flow is collected on the view lifecycle's scope, so collection stops when the view
        // is destroyed and starts again with the next onViewCreated.
        with(teaserAdapter) {
            getPrimaryClicksFlow().emitAs(TopicAction::TeaserClicked)
            getSecondaryClicksFlow().emitAs(TopicAction::CommentsClicked)
            getTertiaryClicksFlow().emitAs(TopicAction::BookmarkClicked)
            getQuaternaryClicksFlow().emitAs(TopicAction::TagClicked)
            // This flow is cast value by value, and anything other than a ReadMoreItem is ignored.
            getSeptenaryClicksFlow().onEach {
                (it as? FeedItem.ReadMoreItem)?.let { item -> emitEvent(TopicAction.PopularTagMoreArticlesClicked(item.tag, item.tagTopicKey)) }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            getOctonaryClicksFlow().emitAs(TopicAction::PopularTagTeaserClicked)
            // Both this flow and the secondary one map to CommentsClicked.
            getNonaryClicksFlow().emitAs(TopicAction::CommentsClicked)
            // A lambda that returns null drops the click, because emitAs emits only non-null
            // actions. Here any action that is not a PopularTagBookmark is ignored.
            getDenaryClicksFlow().emitAs {
                (it as? ArticleAction.PopularTagBookmark)?.let { a -> TopicAction.PopularTagBookmarkClicked(a, a.articlePosition) }
            }
            getUndenaryClicksFlow().emitAs {
                (it as? ArticleAction.PopularTag)?.let { a -> TopicAction.PopularTagClicked(a.tagTopicKey, a) }
            }
            // the digest teaser: the store opens the digest for a subscriber, else the subscription flow
            getSenaryClicksFlow().onEach { emitEvent(TopicAction.Retry) }.launchIn(viewLifecycleOwner.lifecycleScope)
            // Subscription items open the subscription flow directly from the fragment, without a
            // TopicAction reaching the store.
            getDuodenaryClicksFlow().onEach {
                (it as? SubscriptionItem.Subscription)?.let { item ->
                    navigate(NavigationFlow.SubscriptionFlow(item.selectedFeature))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // Called on every onViewCreated after the flows are wired, each time with the current
        // view's lifecycle.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
    }

    /**
     * Runs on every return to the foreground, including the first display, so Back reaches
     * subscribers each time.
     */
    override fun onResume() {
        super.onResume()
        // Back resumes the feed's ads in the store; Resume maps to the ad-free subscription trigger.
        emitEvent(TopicAction.Back)
    }

    override fun onStop() {
        // Emitted before super.onStop, so subscribers hear it while the fragment is still started.
        emitEvent(TopicAction.Stop)
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropping these references turns render, handleSideEffect, scrollToTop and late clicks
        // into no-ops, and stops the fragment holding the old view hierarchy.
        recyclerView = null
        refreshLayout = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Chains toArticleAction and map. A null from either drops the event; otherwise the action is
     * emitted.
     */
    private fun Flow<TeaserClickEvent>.emitAs(map: (ArticleAction) -> TopicAction?) {
        onEach { event -> toArticleAction(event)?.let(map)?.let(::emitEvent) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Popular-tags events carry their article and keep the row's adapter position; an article
     * row's click carries the article's original position, as the store's effects expect.
     */
    private fun toArticleAction(event: TeaserClickEvent): ArticleAction? {
        // No adapter means the view is gone, so the click is dropped.
        val teaserAdapter = adapter ?: return null
        // A position that no longer fits the current list is treated as stale, and the click is
        // dropped.
        if (!teaserAdapter.isValidPosition(event.position)) return null
        val popularTagArticle = when (event) {
            is FeedItem.ArticleTeaser -> event.article
            is FeedItem.ArticleComment -> event.article
            is FeedItem.ArticleTag -> event.article
            is FeedItem.ArticleBookmark -> event.article
            else -> null
        }
        if (popularTagArticle != null) return ArticleAction.create(event, event.position, popularTagArticle)
        // Other events must point at an article row. Any other row type yields null and drops the
        // click.
        val item = teaserAdapter.getTeaserItem(event.position) as? FeedItem2.Article ?: return null
        // The store's later NotifyArticleUpdated effect carries this original position and is
        // mapped back with toAdapterPosition in handleSideEffect.
        return ArticleAction.create(event, teaserAdapter.toOriginalPosition(event.position), item.articleUi)
    }

    /**
     * Actions leave the fragment only here: each subscriber receives what emitEvent pushes.
     */
    override fun subscribe(observer: Observer2<TopicAction>): Disposable = eventSubject.subscribe(observer)

    private fun emitEvent(action: TopicAction) {
        eventSubject.onNext(action)
    }

    /**
     * A null teaserItems leaves the current list in place rather than clearing it, while the
     * spinner always follows isLoading.
     */
    override fun render(model: TopicContract.State) {
        refreshLayout?.isRefreshing = model.isLoading
        model.teaserItems?.let { adapter?.submitList(it) }
    }

    /**
     * Called from outside with one-off effects. With no adapter, meaning no view, every effect is
     * dropped, navigation and Reload included.
     */
    fun handleSideEffect(effect: TopicContract.Effect) {
        val teaserAdapter = adapter ?: return
        // NotifyArticleUpdated carries the store's original index and is converted with
        // toAdapterPosition. NotifyPopularTagsUpdated passes its position unconverted, with
        // articlePosition as a second argument. CommentCountUpdated already holds an adapter
        // position. The three SingleArticleFlow calls pass true only for OpenComments, and -1 each
        // time.
        when (effect) {
            is TopicContract.Effect.NotifyArticleUpdated ->
                teaserAdapter.notifyItemChanged(teaserAdapter.toAdapterPosition(effect.originalPosition))
            is TopicContract.Effect.NotifyPopularTagsUpdated ->
                teaserAdapter.notifyItemChanged(effect.originalPosition, effect.articlePosition)
            is TopicContract.Effect.CommentCountUpdated -> teaserAdapter.notifyItemChanged(effect.adapterPosition)
            is TopicContract.Effect.ShowSpinner -> refreshLayout?.isRefreshing = effect.isLoading
            is TopicContract.Effect.StartArticleDetail ->
                navigate(NavigationFlow.SingleArticleFlow(effect.teaserArticleClick.articleUi, false, -1))
            is TopicContract.Effect.StartSingleArticleDetail ->
                navigate(NavigationFlow.SingleArticleFlow(effect.articleUi, false, -1))
            is TopicContract.Effect.OpenComments ->
                navigate(NavigationFlow.SingleArticleFlow(effect.teaserArticleClick.articleUi, true, -1))
            is TopicContract.Effect.OpenTag -> navigate(NavigationFlow.SingleTopicFlow(effect.topicKey, effect.tagName))
            is TopicContract.Effect.ShowLoginDialog -> navigate(NavigationFlow.AuthFlow(effect.eventOrigin))
            is TopicContract.Effect.OpenSubscription -> navigate(NavigationFlow.SubscriptionFlow(effect.trigger))
            // Reload loops back to the store as a Retry action instead of reloading here.
            TopicContract.Effect.Reload -> emitEvent(TopicAction.Retry)
            TopicContract.Effect.Close -> refreshLayout?.isRefreshing = false
            // Unlike the flows above, this and the puzzle link go through the Navigation
            // component, and findNavController throws if the fragment is not inside a NavHost.
            TopicContract.Effect.Done -> findNavController().navigate(WelveRixDirections.toWelveRix())
            is TopicContract.Effect.StartPuzzleArticle ->
                findNavController().navigateToDeepLink(DeepLink.PuzzleArticle(effect.puzzleUrl, effect.puzzleName))
            is TopicContract.Effect.ShowBookmarkedSnackbar -> Unit
        }
    }

    /**
     * The host activity must implement NavigationFlowConsumer or the cast throws, and
     * requireActivity throws once the fragment is detached.
     */
    private fun navigate(flow: NavigationFlow) {
        (requireActivity() as NavigationFlowConsumer).consume(flow)
    }

    /**
     * Does nothing when the view is gone.
     */
    fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * isLandscape is a getter read afresh from the current resources each time, and enabledCheck
     * reads it too. Every other value is captured when the view is created. columnCount and
     * maxColumnCount both equal spanCount, and the tap-tag flag is read from remote config
     * separately from the adapter's own copy.
     */
    private fun createTeaserListConfig(): TeaserAdapterHelperDelegate =
        object : TeaserAdapterHelperDelegate {
            override val isLandscape: Boolean
                get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            override val largeSpan: Int = flavorConfig.teaserListConfig.spanSizeLarge
            override val smallSpan: Int = flavorConfig.teaserListConfig.spanSizeSmall
            override val isTapTagEnabled: Boolean = remoteConfig.getBoolean("enable_tap_tag_teasers")
            override val columnCount: Int = flavorConfig.teaserListConfig.spanCount
            override val maxColumnCount: Int = flavorConfig.teaserListConfig.spanCount
            override val isTablet: Boolean = flavorConfig.isTabletLayout
            override val enabledCheck: () -> Boolean = { isLandscape }
            override val timestampFormatter: (Long) -> String = { timeFormatter.formatElapsed(it) }
        }

    /**
     * These keys tie newInstance to the getters above. A fragment built any other way has no
     * arguments, and requireArguments throws.
     */
    companion object {
        private const val ARG_TOPIC_KEY = "topicKey"
        private const val ARG_IS_FIRST = "isFirstTopic"
        private const val ARG_SUBSCRIPTION_REQUIRED = "isSubscriptionRequired"

        fun newInstance(topicKey: String, isFirstTopic: Boolean, isSubscriptionRequired: Boolean): TopicFragment =
            TopicFragment().apply {
                arguments = bundleOf(
                    ARG_TOPIC_KEY to topicKey,
                    ARG_IS_FIRST to isFirstTopic,
                    ARG_SUBSCRIPTION_REQUIRED to isSubscriptionRequired,
                )
            }
    }
}
