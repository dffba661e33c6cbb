/*
 * Shows a grid of article teasers and exchanges events with a view model in a one-way loop. User
 * input leaves the fragment as ArticleAction values pushed into an event relay, and observers
 * reach that relay through subscribe. States come back through render, and labels through
 * handleSideEffect, which turns each label into navigation, a snackbar or a single-item refresh.
 * onViewCreated must build the adapters before binding the view model and set up the toolbar
 * after. Adapter click flows are collected in the view's lifecycleScope and turned into actions.
 */
package com.jaltevio.welverix.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import com.jaltevio.welverix.R
import app.ui.binding3.WelveRixBinding as FragmentWelverixBinding
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixState
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.Finished
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.NotifyItemUpdated
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.OpenArticle
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.OpenCommentedArticle
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.OpenTopic
import com.jaltevio.welverix.ui.WelveRixStore.WelveRixLabel.ShowBookmarkedSnackBar
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.auth4.AuthEventListener
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.time.TimestampFormatter
import autherror.AuthErrorHandler
import app.ui.util.SnackbarHelper
import app.article2.ListItem
import app.feed.item.TeaserClickEvent
import app.analytics3.ResultLoader
import subject.EventRelay
import subject.RelayFactory
import app.observable.Observer2
import app.observable.Disposable
import mviview.EventObserver
import mviview.EventConsumer
import app.teaser.ArticleTeaserAdapter
import app.teaser.WelveRixTeaserAdapter
import teaser.adapter.TeaserAdapterHelperDelegate
import auth.SessionManager2
import subscription.SubscriptionRepository
import app.feed.image.ImageRatioResolver
import app.ui.extensions.viewBinding
import viewsetup.prepareView

/**
 * Serves as both the action source for the view model (subscribe) and the state sink (render); the
 * same instance is handed to viewModel.bind.
 */
class WelveRixFragment : HiltBaseFragment(R.layout.fragment_welverix), EventObserver<ArticleAction>,
    EventConsumer<WelveRixState> {

    @Inject
    lateinit var loginRepository: SessionManager2

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var timeFormatter: TimestampFormatter

    @Inject
    lateinit var remoteConfig: FeatureConfig

    @Inject
    lateinit var imageRatioResolver: ImageRatioResolver

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var welveRixRepository: ResultLoader

    /**
     * Scoped to the fragment, so the view model outlives view recreation while the adapters and
     * click collectors are rebuilt with each new view.
     */
    private val viewModel: WelveRixViewModel by viewModels()

    /**
     * Both adapters are assigned only in setupTeasersList; render, getArticleAt and
     * refreshTeaserAt fail with UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var teaserListAdapter: WelveRixTeaserAdapter
    private lateinit var teaserDataSource: ArticleTeaserAdapter
    private val onBackPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()

    private val binding by viewBinding(FragmentWelverixBinding::bind)

    /**
     * Lazy because resources need an attached context; it is read by the layout manager and by the
     * config's columnCount.
     */
    private val spanCount by lazy { resources.getInteger(R.integer.news_digest_span_count) }

    init {
        // Runs at construction, before any lifecycle callback.
        prepareView(this)
    }

    /**
     * Single channel for every ArticleAction, whether from clicks, retry or the adapter's digest
     * events.
     */
    private val eventSubject: EventRelay<ArticleAction> = RelayFactory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached with the fragment lifecycle rather than the view's; SSO events are ignored and
        // only auth errors are shown, anchored to the current binding root.
        loginDelegate.attach(this, lifecycle, object : AuthEventListener {
            override fun onSsoEvent(
                userInfo: UserInfo,
                ssoEventOrigin: SsoEventOrigin
            ) { }

            override fun onAuthError(authException: AuthException) {
                AuthErrorHandler.showAuthError(authException, binding.root, requireActivity())
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.statusBarColor = Color.TRANSPARENT
        // Must come before bind: any rendered state calls submitTeasers, which needs
        // teaserListAdapter set here.
        setupTeasersList()
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
        // Runs after bind, so the greeting title and back handling are set up once the view model
        // is already connected.
        setupToolbar()

        // Retry from the error view goes through the same relay as clicks, as a Refresh action.
        binding.errorView.setOnTryAgainListener(object : WelveRixErrorView.TryAgainListener {
            override fun onTryAgain() {
                emit(ArticleAction.Refresh)
            }
        })
    }

    fun accept(model: WelveRixState) = render(model)

    override fun subscribe(observer: Observer2<ArticleAction>): Disposable = eventSubject.subscribe(observer)

    fun emit(event: ArticleAction) {
        eventSubject.onNext(event)
    }

    /**
     * Idle hides the list and clears it; Loaded passes -1 to the error view and shows the
     * articles; Loading and Failed pass 0 and 1. These codes are forwarded unchanged.
     */
    override fun render(model: WelveRixState) {
        when (model) {
            WelveRixState.Idle -> showEmptyState()
            is WelveRixState.Loaded -> {
                binding.errorView.showErrorType(-1)
                showTeasers(model.articles)
            }
            WelveRixState.Loading -> binding.errorView.showErrorType(0)
            is WelveRixState.Failed -> binding.errorView.showErrorType(1)
        }
    }

    /**
     * Label positions are adapter positions; the item is looked up when the label is handled, so
     * the list must still hold an article there.
     */
    fun handleSideEffect(sideEffect: WelveRixLabel) {
        when (sideEffect) {
            is OpenArticle -> {
                // Both lookups read the same item; index is the item's own index field, passed to
                // the article flow as welveRixIndex.
                val article = getArticleAt(sideEffect.position)
                val index = getArticleIdAt(sideEffect.position)
                (requireActivity() as NavigationFlowConsumer).consume(
                    NavigationFlow.SingleArticleFlow(
                        articleUi = article,
                        redirectToComments = false,
                        welveRixIndex = index
                    )
                )
            }
            is OpenCommentedArticle -> {
                val article = getArticleAt(sideEffect.position)
                val index = getArticleIdAt(sideEffect.position)
                (requireActivity() as NavigationFlowConsumer).consume(
                    NavigationFlow.SingleArticleFlow(
                        articleUi = article,
                        redirectToComments = true,
                        welveRixIndex = index
                    )
                )
            }
            is OpenTopic -> (requireActivity() as NavigationFlowConsumer).consume(
                NavigationFlow.SingleTopicFlow(
                    topicKey = sideEffect.topicKey,
                    activityTitle = sideEffect.activityTitle
                )
            )
            is ShowBookmarkedSnackBar -> showBookmarkMessage(bookmarked = sideEffect.isBookmarked)
            is NotifyItemUpdated -> refreshTeaserAt(position = sideEffect.position)
            // Finished does not close the screen; it starts the auth flow with a Bookmarks origin
            // triggered by a teaser.
            Finished -> openBookmarks()
        }
    }

    /**
     * Throws IllegalArgumentException when the item at position is any ListItem other than
     * ArticleItem.
     */
    private fun getArticleAt(position: Int): ArticleUi {
        val article = teaserListAdapter.getTeaserItem(position)
        if (article is ListItem.ArticleItem) return article.articleUi
        throw IllegalArgumentException("Position $position is not an article")
    }

    private fun getArticleIdAt(position: Int): Int {
        val article = teaserListAdapter.getTeaserItem(position)
        if (article is ListItem.ArticleItem) return article.index
        throw IllegalArgumentException("Position $position is not an article")
    }

    private fun getGreeting(): String {
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // when takes the first matching range, so the shared bounds resolve early: hour 11 gives
        // the morning greeting and hour 17 the afternoon one.
        return when (hour) {
            in 0..11 -> getString(R.string.morning_greeting)
            in 11..17 -> getString(R.string.afternoon_greeting)
            in 17..23 -> getString(R.string.evening_greeting)
            else -> getString(R.string.default_greeting)
        }
    }

    private fun setupAppBarListeners() {
        // The icon turns dark once the visible toolbar height falls below twice its minimum
        // height. With height 600 and minimum 150 the threshold is 300: offset -350 leaves 250 and
        // gives colorOnBackground; offset -200 leaves 400 and gives white.
        binding.appBar.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset: Int ->
                if (binding.appBar.collapsingToolbar.height + verticalOffset < 2 * ViewCompat.getMinimumHeight(
                        binding.appBar.collapsingToolbar
                    )
                ) {
                    // navigationIcon exists only because setupToolbar enables home-as-up before
                    // calling this method.
                    binding.appBar.toolbar.navigationIcon!!
                        .setColorFilter(
                            ContextCompat.getColor(
                                requireActivity(), R.color.colorOnBackground
                            ), PorterDuff.Mode.SRC_IN
                        )
                } else {
                    binding.appBar.toolbar.navigationIcon!!
                        .setColorFilter(
                            ContextCompat.getColor(requireActivity(), android.R.color.white),
                            PorterDuff.Mode.SRC_IN
                        )
                }
            }
        )

        // The toolbar's up arrow and the system back press both pop the nav back stack.
        binding.appBar.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    private fun setupTeasersList() {

        // Vertical staggered grid, with spanCount columns taken from resources.
        val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding.welveRixList.layoutManager = layoutManager

        val config = createTeaserListConfig()
        // The placeholder drawable is required non-null; the tap-tag flag here comes only from the
        // enable_tap_tag_teasers remote key.
        teaserDataSource = ArticleTeaserAdapter(
            teaserAdapterHelperDelegate = config,
            imageRatioResolver = imageRatioResolver,
            emptyPlaceHolder = AppCompatResources.getDrawable(requireContext(), flavorConfig.logoRes)!!,
            isTapTagEnabled = remoteConfig.getBoolean("enable_tap_tag_teasers"),
            loginRepository = loginRepository,
            subscriptionRepository = subscriptionRepository
        )

        // Wraps the data adapter and is tied to the view lifecycle owner, not the fragment.
        teaserListAdapter = WelveRixTeaserAdapter(
            teaserAdapterDelegate = teaserDataSource,
            lifecycleOwner = this.viewLifecycleOwner,
            subscriptionEnabled = flavorConfig.isNotificationsEnabled,
            welveRixRepository = welveRixRepository
        )

        binding.welveRixList.adapter = teaserListAdapter

        // Collectors run in the view's lifecycleScope, not the fragment's, and clicks are dropped
        // unless the fragment is visible and its activity is not finishing.
        teaserListAdapter.getPrimaryClicksFlow()
            .onEach { if (it.isAttachedAndActive()) emit(ArticleAction.ArticleClicked(it.position)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The mapping is fixed by this code: primary opens the article, secondary the comments,
        // tertiary bookmarks and quaternary the tag.
        teaserListAdapter.getSecondaryClicksFlow()
            .onEach { if (it.isAttachedAndActive()) emit(ArticleAction.CommentClicked(it.position)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        teaserListAdapter.getQuaternaryClicksFlow()
            .onEach { if (it.isAttachedAndActive()) emit(ArticleAction.TagClicked(it.position)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Resolves the ArticleUi at click time, so a bookmark click on a position that is not an
        // article throws.
        teaserListAdapter.getTertiaryClicksFlow()
            .onEach { if (it.isAttachedAndActive()) emit(ArticleAction.BookmarkClicked(getArticleAt(it.position), it.position)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Digest events from the adapter become NotifyMeClicked actions at the event's position.
        teaserListAdapter.digestEventFlow
            .onEach { if (it.isAttachedAndActive()) emit(ArticleAction.NotifyMeClicked(it.position)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Assumes the host is an AppCompatActivity; the greeting title is computed once here and does
     * not change while the screen stays open.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.appBar.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.title = getGreeting()
        binding.appBar.collapsingToolbar.setExpandedTitleColor(
            ContextCompat.getColor(
                requireActivity(), android.R.color.white
            )
        )
        // Must follow setDisplayHomeAsUpEnabled(true), since the offset listener force-unwraps the
        // navigation icon.
        setupAppBarListeners()

        // Registered with the fragment lifecycle; back presses pop the back stack just like the
        // toolbar arrow.
        setupBackHandler(activity, lifecycle) { navigateBack() }
    }

    private fun showTeasers(list: List<ListItem>) {
        showTeaserList()
        submitTeasers(list)
    }

    private fun showBookmarkMessage(bookmarked: Boolean) {
        // Skips the snackbar while the activity is finishing.
        if (requireActivity().isFinishing) return

        SnackbarHelper.showSimple(
            view = binding.root,
            message = getString(if (bookmarked) R.string.teaser_list_bookmarked else R.string.teaser_list_unbookmarked)
        )
    }

    /**
     * Also submits an empty list, so items from an earlier Loaded state are dropped and not just
     * hidden.
     */
    private fun showEmptyState() {
        hideTeasers()
        submitTeasers(emptyList())
    }

    private fun openBookmarks() {
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.AuthFlow(SsoEventOrigin.Bookmarks(Trigger.Teaser))
        )
    }

    /**
     * largeSpan and smallSpan are fixed at 0. isLandscape and enabledCheck read the orientation on
     * every access, while isTablet is cached when the object is built.
     */
    private fun createTeaserListConfig(): TeaserAdapterHelperDelegate =
        object : TeaserAdapterHelperDelegate {

            // Read once when the config is created
            private val tablet = resources.getBoolean(R.bool.is_tablet)

            override val largeSpan: Int get() {
                return 0
            }

            override val smallSpan: Int get() {
                return 0
            }

            override val columnCount: Int get() {
                return spanCount
            }

            fun isTabletLayout(): Boolean = flavorConfig.isTabletLayout

            override val isLandscape: Boolean get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            // Comes from the flavor config, separate from the resource-based spanCount used for
            // columnCount.
            override val maxColumnCount: Int get() = flavorConfig.teaserListConfig.spanCount

            override val enabledCheck: () -> Boolean get() =
                { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }

            override val timestampFormatter: (Long) -> String get() = { timeFormatter.formatElapsed(it) }

            override val isTablet: Boolean get() = tablet

            // Unlike the constructor flag, this needs analytics enabled and the
            // enable_teaser_comments remote key.
            override val isTapTagEnabled: Boolean get() = flavorConfig.isAnalyticsEnabled &&
                remoteConfig.getBoolean("enable_teaser_comments")
        }

    /**
     * Ignores the event's own fields and checks only the fragment: it must be visible and its
     * activity non-null and not finishing; a null activity yields false.
     */
    private fun TeaserClickEvent.isAttachedAndActive(): Boolean = this@WelveRixFragment.isVisible &&
        activity?.isFinishing == false

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun hideTeasers() {
        binding.welveRixList.visibility = View.GONE
    }

    private fun showTeaserList() {
        binding.welveRixList.visibility = View.VISIBLE
    }

    private fun submitTeasers(list: List<ListItem>) {
        teaserListAdapter.submitList(list)
    }

    private fun refreshTeaserAt(position: Int) {
        // A null payload makes the adapter rebind the whole item view at that position.
        teaserListAdapter.notifyItemChanged(position, null)
    }

    fun observeAuth(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        listener: AuthEventListener
    ) {
        // Adds a listener through the same login delegate used in onCreate, for a caller-supplied
        // fragment and lifecycle.
        loginDelegate.attach(fragment, lifecycle, listener)
    }

    fun setupBackHandler(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        // Forwards to the shared back-press delegate; setupToolbar calls it with the fragment
        // lifecycle and navigateBack.
        onBackPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }
}
