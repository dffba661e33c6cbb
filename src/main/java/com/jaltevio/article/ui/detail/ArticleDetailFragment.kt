/*
 * Shows one article as a list of content blocks and connects it to its store through the view
 * model. Block clicks go into the adapter's relay and are forwarded into one event subject,
 * together with a resume event on each resume. The store subscribes through events and sends
 * states to render. render paginates the content list into the adapter, and handleSideEffect
 * routes effects to the wrapper, the activity or navigation. The adapter exists only while the
 * view does, so renders and effects outside that span are dropped.
 */
package com.jaltevio.article.ui.detail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AdSlotBinder
import app.analytics3.UserSession
import app.article.databinding.ArticleDetailListBinding
import app.article4.ArticleEvent
import app.article.layout.ArticleContentPaginator
import app.article4.ArticleView
import app.config.FlavorConfig
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.relay.RelayFactory
import app.resources.LayoutResources
import app.util4.FeatureGate
import article.adapter.AdConfig
import article.adapter.ArticleContentAdapter
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.article.ui.wrapper.BaseFragmentWithToolbar
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import host.ActivityCallbacks
import app.observable.Observer2
import subscription.SubscriptionRepository
import app.tweet.TweetParser
import javax.inject.Inject
import paywall.MeteredPaywallState

/**
 * One article page: its content blocks in a list, from the page's store. Clicks on the blocks go to
 * the store; its effects open what the article links to, through the wrapper around the page.
 */
@OptIn(InternalMviKotlinApi::class)
class ArticleDetailFragment : BaseFragmentWithToolbar(LayoutResources.fragment_article_detail),
    ViewRenderer<ArticleView.State>, ViewEvents<ArticleEvent> {

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var paywallRepository: UserSession

    @Inject
    lateinit var adSlotBinder: AdSlotBinder

    @Inject
    lateinit var twitterMapper: TweetParser

    @Inject
    lateinit var paginator: ArticleContentPaginator

    /**
     * Scoped to the fragment, so it outlives view recreation; onViewCreated hands it the view
     * again each time.
     */
    private val viewModel: ArticleDetailViewModel by viewModels()
    /**
     * The relay into which the adapter pushes block clicks; init subscribes to it once.
     */
    private val clicks = RelayFactory.create<ArticleEvent>()
    /**
     * Every event the store sees passes through here: forwarded clicks and resume events.
     */
    private val eventSubject = PublishSubject<ArticleEvent>()
    /**
     * One shared instance is sent on every resume and to subscribers that arrive while the
     * fragment is resumed.
     */
    private val resumeEvent = ArticleEvent.ResumeEvent(displayBlurredBackground = false, isWelveRixArticle = false)
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var adapter: ArticleContentAdapter? = null

    // The page's clicks are forwarded once for the fragment, not again for each view it makes.
    init {
        // Each click is forwarded into eventSubject; completion is ignored, so the subject stays
        // open.
        clicks.subscribe(object : Observer2<ArticleEvent> {
            override fun onNext(value: ArticleEvent) = eventSubject.onNext(value)
            override fun onComplete() = Unit
        })
    }

    /**
     * Read from the arguments on every access, so newInstance must have set them, or
     * requireArguments or the !! throws.
     */
    private val articleUi: ArticleUi
        get() = requireArguments().getParcelable(ARG_ARTICLE_UI)!!

    /**
     * Null when the parent is not the wrapper; effects routed to the wrapper then do nothing.
     */
    private val wrapper: ArticleWrapperFragment?
        get() = parentFragment as? ArticleWrapperFragment

    /**
     * Replaces the base class's injection with this fragment's own injector; the base calls it
     * once, on attach.
     */
    override fun inject(component: Any) {
        (component as ArticleDetailFragment_GeneratedInjector).injectArticleDetailFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ArticleDetailListBinding.bind(view)
        // A new adapter for each view, given the view's lifecycle scope rather than the
        // fragment's, so work launched there ends with the view.
        val contentAdapter = ArticleContentAdapter(
            requireContext(), flavorConfig, articleUi, adSlotBinder, clicks, AdConfig.Default(), twitterMapper,
            viewLifecycleOwner.lifecycleScope, subscriptionRepository, networkChecker, paywallRepository
        )
        adapter = contentAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = contentAdapter
        // This comes last, so the adapter is in place before the store can render; an earlier
        // render would find null and be dropped.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
    }

    // Only the page on screen is resumed: the store counts it for the metered paywall.
    override fun onResume() {
        super.onResume()
        eventSubject.onNext(resumeEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared before the field is dropped; later renders and effects find null
        // until the next view is made.
        adapter?.clear()
        adapter = null
    }

    // Bindings subscribe after their view is made: one that comes once the page is on screen is told so.
    override fun events(observer: Observer<ArticleEvent>): Disposable = eventSubject.subscribe(observer).also {
        if (isResumed) observer.onNext(resumeEvent)
    }

    override fun render(model: ArticleView.State) {
        val contentAdapter = adapter ?: return
        // A null content list leaves the rows as shown; a list is paginated and replaces all rows,
        // so a full refresh follows.
        model.contentList?.let {
            contentAdapter.setContents(paginator.paginate(it), false)
            contentAdapter.notifyDataSetChanged()
        }
    }

    fun handleSideEffect(effect: ArticleView.Effect) {
        // Unlisted effects fall through to else and are ignored.
        when (effect) {
            is ArticleView.Effect.OnArticleSelectedNotifyActivity -> wrapper?.onArticleLoaded(effect.articleUi)
            is ArticleView.Effect.ShareArticle -> startActivity(effect.intent)
            is ArticleView.Effect.AddTaboolaViewUnit -> adapter?.addTaboolaUnit(effect.viewUnit)
            is ArticleView.Effect.OpenComments -> wrapper?.openCommentsWhenLaidOut(effect.articleUi)
            is ArticleView.Effect.OpenAuthorProfileView -> wrapper?.showAuthors(effect.authors)
            is ArticleView.Effect.OpenVideo -> wrapper?.openContent(effect.articleUi, effect.contentType, effect.content)
            is ArticleView.Effect.OpenGallery -> effect.content?.let { wrapper?.navigateToContent(it) }
            is ArticleView.Effect.OpenTag -> navigate(NavigationFlow.SingleTopicFlow(effect.topicKey, effect.activityTitle))
            is ArticleView.Effect.OpenSubscriptionDialog -> navigate(NavigationFlow.SubscriptionFlow(effect.trigger))
            is ArticleView.Effect.RequestTextToSpeech -> (activity as? ActivityCallbacks)?.onArticleClicked(effect.articleId, effect.articleTitle)
            is ArticleView.Effect.ShowPaywall -> wrapper?.run {
                updatePaywallState(MeteredPaywallState.Shown(effect.state))
                updateMeteredCount(effect.count)
            }
            else -> Unit
        }
    }

    /** The lead row shows the authors' followed state; it is bound again after a follow. */
    fun refreshAuthors(authors: List<Author>?) {
        adapter?.notifyItemChanged(0)
    }

    /**
     * Throws ClassCastException if the host activity is not a NavigationFlowConsumer.
     */
    private fun navigate(flow: NavigationFlow) {
        (requireActivity() as NavigationFlowConsumer).consume(flow)
    }

    companion object {
        val TAG: String = ArticleDetailFragment::class.java.simpleName
        private const val ARG_ARTICLE_UI = "articleUi"
        private const val ARG_TOPIC_KEY = "topicKey"

        /**
         * Both values go into the arguments bundle, so they survive recreation of the fragment;
         * topicKey may be null.
         */
        fun newInstance(articleUi: ArticleUi, topicKey: String? = null): ArticleDetailFragment =
            ArticleDetailFragment().apply {
                arguments = bundleOf(ARG_ARTICLE_UI to articleUi, ARG_TOPIC_KEY to topicKey)
            }
    }
}
