/*
 * Hosts the article screen and shows either one embedded ArticleDetailFragment or a ViewPager2 of
 * articles, depending on the display mode the view model renders. The fragment works as an
 * MVIKotlin view: user actions become ArticleWrapperEvent values pushed through dispatchEvent into
 * eventSubject, and the view model, bound in onViewCreated, feeds state back through render and
 * one-off effects through handleViewEffect. Around that loop it drives the bottom toolbar, the
 * FAB-to-bottom-navigation animation, the paywall view, ad placement, error dialogs and snackbars,
 * and navigation through the nav controller or the host activity's NavigationFlowConsumer. Several
 * setups are repeated on each article load, so they cancel or replace what the previous call
 * installed.
 */
package com.jaltevio.article.ui.wrapper

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import autherror.AuthErrorHandler


import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.utils.internal.ensureNeverFrozen
import com.mardous.discreteseekbar.DiscreteSeekBar
import com.jaltevio.article.R
import app.article.databinding.ArticleDetailBinding
import com.jaltevio.article.ui.comments.VfCommentsFragment
import app.ui.AuthorsListDialog
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.view.bottomanim.FabToBottomNavigationAnim
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarBehavior
import com.jaltevio.article.view.bottomtoolbar.BottomToolbarView
import com.jaltevio.article.view.zalvolio.ZalvoLioView
import com.jaltevio.brand.R as BrandR
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.R as SharedUiR
import com.jaltevio.sharedui.delegate.LoginDelegate
import com.jaltevio.sharedui.view.NestedScrollViewBehavior

import app.config.FlavorConfig

import customtabs.CustomTabActivityHelper
import customtabs.getCustomTabsIntent


import display.isLargeScreen

import errors.ArticleError

import ext.colorStateListOf
import ext.gone
import ext.isActivityGone
import ext.isFragmentDetached
import app.ui.extensions.viewBinding
import ext.visible

import flows.throttleFirst

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

import intents.ExternalLauncher as LinkDispatcherNavigatable

import app.auth4.AuthEventListener

import app.article.ContentType

import app.util4.FeatureGate

import paywall.MeteredPaywallState

import auth.TokenStore as UserPrefManager

import reactivecircus.flowbinding.android.view.clicks

import timber.log.Timber

import app.ui.util.SnackbarHelper
import app.ui.util.ToolbarUtils
import app.ui.extensions.ViewVisibility

/**
 * Implements ViewRenderer and ViewEvents for the view model, and ZalvoLioListener for the paywall
 * view; both listener callbacks turn into dispatched events or navigation.
 */
@OptIn(InternalMviKotlinApi::class)
class ArticleWrapperFragment : BaseFragmentWithToolbar(R.layout.fragment_article_wrapper),
    ViewRenderer<ArticleWrapperContract.State>, ViewEvents<ArticleWrapperEvent>,
    ZalvoLioView.ZalvoLioListener {

    /**
     * Passed to CustomTabActivityHelper.openCustomTab whenever an external link effect is handled.
     */
    @Inject
    lateinit var linkDispatcherNavigatable: LinkDispatcherNavigatable

    @Inject
    lateinit var userPrefManager: UserPrefManager

    /**
     * Read only by openContent: when isEnabled() is false, media navigation is replaced by the
     * offline snackbar.
     */
    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var dispatcher: CoroutineDispatcher

    /**
     * Created lazily by toggleLoadingDialog on the first request to show it, then kept and reused
     * for later shows and dismisses.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Replaced on every setupBottomToolbar call; read through fabAnimation, which guards against
     * access before the first assignment.
     */
    private lateinit var fabToBottomNavigationAnim: FabToBottomNavigationAnim
    /**
     * Non-null while a dialog built by showTextResizeDialog is held; render and the toolbar click
     * use this null check to tell whether a dialog already exists.
     */
    private var textResizeDialog: Dialog? = null
    /**
     * Holds the current bottom toolbar click collector so setupBottomToolbarClicks can cancel it
     * before starting another.
     */
    private var bottomToolbarClicksJob: Job? = null
    /**
     * Refreshed from currentTopic on each render; navigateToContent sends an empty title when it
     * is null, and openContent passes it on as is.
     */
    var topic: Topic? = null
        private set

    private val onBackPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()
    private val binding by viewBinding(ArticleDetailBinding::bind)
    private val viewModel: ArticleWrapperViewModel by viewModels()
    private val args: ArticleWrapperFragmentArgs by navArgs()
    private val customTabsConnection = CustomTabActivityHelper()
    /**
     * While true, showBottomNavigation and hideBottomNavigation leave the FAB animation alone; the
     * toolbar refresh in showBottomNavigation still runs.
     */
    var navigationLocked = true

    init {
        ensureNeverFrozen()
    }

    /**
     * Every UI event passes through here to the observer subscribed in events(); as a publish
     * subject it does not replay anything dispatched before that subscription.
     */
    private val eventSubject = PublishSubject<ArticleWrapperEvent>()
    /**
     * Registered in setupPager and unregistered in onDestroyView. Each selected page is stored on
     * the view model and sent as an event, so the state's currentPagerPosition follows user
     * swipes.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.pagerPosition = position
            dispatchEvent(ArticleWrapperEvent.SetCurrentPagerPosition(position))
            showToolbar()
        }
    }

    /**
     * Attached to bottomContainer by applyScrollBehavior; both scroll directions call
     * hideBottomNavigation, which still respects navigationLocked.
     */
    private val toolbarBehavior = BottomToolbarBehavior(object : NestedScrollViewBehavior.ScrollDirectionListener {
        override fun onScrollUp() {
            hideBottomNavigation()
        }

        override fun onScrollDown() {
            hideBottomNavigation()
        }
    })

    /**
     * Null until initFabAnimation has run once, so lifecycle callbacks can touch the animation
     * without checking the lateinit themselves.
     */
    private val fabAnimation: FabToBottomNavigationAnim?
        get() = if (::fabToBottomNavigationAnim.isInitialized) fabToBottomNavigationAnim else null
    /**
     * Falls back to ArticleUi.empty when the navigation arguments carry no article;
     * setupArticleIndex reads alreadyRead from this value.
     */
    private val articleFromArguments: ArticleUi
        get() = args.articleUi ?: ArticleUi.empty
    /**
     * True only for a positive index. For example, index 3 shows the index toolbar labelled "3",
     * while 0 or a negative value uses the standard toolbar.
     */
    val hasPagerItems: Boolean
        get() = args.welveRixIndex > 0
    val shouldOpenComments: Boolean
        get() = args.redirectToComments

    /**
     * The auth listener is attached with the fragment lifecycle rather than the view lifecycle.
     * Auth errors are shown in the coordinator layout, and an SSO event from the Bookmarks origin
     * dispatches Back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAuthManager(this, lifecycle, object : AuthEventListener {
            override fun onAuthError(authException: AuthException) {
                AuthErrorHandler.showAuthError(authException, binding.coordinatorLayout, requireActivity())
            }

            override fun onSsoEvent(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                if (ssoEventOrigin is SsoEventOrigin.Bookmarks) {
                    dispatchEvent(ArticleWrapperEvent.Back)
                }
            }
        })
    }

    /**
     * The animation is cancelled and the page callback removed while the binding can still be
     * read, so neither keeps working on a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fabAnimation?.cancel()
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Re-registered on each resume. FragmentManager keeps one listener per request key, so the
     * newer registration replaces the older one.
     */
    override fun onResume() {
        super.onResume()
        setupCommentsResultListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fabAnimation?.onSaveInstanceState(outState)
    }

    /**
     * Paired with the unbind in onStop, so the custom tabs service stays bound only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        customTabsConnection.bindCustomTabsService(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        customTabsConnection.unbindCustomTabsService(requireActivity())
    }

    /**
     * The order is toolbar clicks, FAB, a default bottom toolbar with no article, result
     * listeners, and paywall listener, and only then the view model bind, so effects arriving at
     * bind time find the views prepared.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBottomToolbarClicks()
        setupFab()
        // A null article gives an empty flag, so the toolbar starts with the default menu until
        // onArticleLoaded rebuilds it.
        setupBottomToolbar(null)
        setupAuthorResultListener()
        setupZalvoLio()
        // Binds the view model to the view lifecycle through Essenty, so its subscriptions follow
        // the view rather than the fragment.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())

        // Only an article passed in the arguments is shown directly here; otherwise content
        // arrives through render.
        if (args.articleUi != null) {
            val articleUi = articleFromArguments
            Timber.d("onViewCreated: ArticleUi received as extra: ${articleUi.articleId}")
            // With redirectToComments set, the comments screen opens once the toolbar has a
            // measured height instead of the article being embedded.
            if (shouldOpenComments) {
                openCommentsWhenLaidOut(articleUi)
            } else {
                showSingleArticle(articleUi)
            }
        }

        // Tied to the fragment lifecycle; the system back action follows the same path as the
        // toolbar arrows.
        registerBackPressedCallback(activity, lifecycle) {
            navigateBack()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        fabAnimation?.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Chooses between the index toolbar, used when hasPagerItems is true, and the standard
     * toolbar, which is installed as the activity's support action bar. Both back controls call
     * navigateBack.
     */
    private fun setupToolbarListeners() {
        if (hasPagerItems) {
            binding.welveRixToolbar.visibility = View.VISIBLE
            binding.backArrow.setOnClickListener { navigateBack() }
            setupArticleIndex()
        } else {
            binding.welveRixToolbar.visibility = View.GONE
            ToolbarUtils.setupToolbar(binding.root, binding.toolbar)
            (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationOnClickListener { navigateBack() }
        }
    }

    /**
     * Called by the paywall view. It starts the subscription flow through the host activity, which
     * must implement NavigationFlowConsumer, and then dispatches Resume through
     * sendSubscriptionEvent.
     */
    override fun onSubscribeClicked() {
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.SubscriptionFlow(SubscriptionTrigger.UNLIMITED_ARTICLES)
        )
        sendSubscriptionEvent()
    }

    /**
     * Called by the paywall view when it is closed; the view model receives Pause.
     */
    override fun onCloseRequested() {
        dispatchEvent(ArticleWrapperEvent.Pause)
    }

    /**
     * The view model subscribes here; the returned Disposable ends that subscription.
     */
    override fun events(observer: Observer<ArticleWrapperEvent>): Disposable =
        eventSubject.subscribe(observer)

    /**
     * Public so other collaborators can feed events into the same stream as this fragment's own
     * callbacks.
     */
    fun dispatchEvent(event: ArticleWrapperEvent) {
        eventSubject.onNext(event)
    }

    /**
     * Maps bottom toolbar menu ids to events. Any id that BottomToolbarView.getMenuItems can
     * produce must have a branch here, or a click on it throws IllegalArgumentException.
     */
    private fun onBottomToolbarItemClick(itemId: Int) {
        when (itemId) {
            R.id.article_detail_bottom_toolbar_share -> {
                // Both share strings are resolved here and sent with the event, so the view model
                // receives ready text rather than resource ids.
                val articleTitle = resources.getString(R.string.share_article_title)
                val idType = resources.getString(BrandR.string.share_id_type)
                dispatchEvent(ArticleWrapperEvent.ShareClicked(articleTitle, idType))
            }
            R.id.article_detail_bottom_toolbar_bookmarks -> dispatchEvent(ArticleWrapperEvent.Back)
            R.id.article_detail_bottom_toolbar_text_resize -> {
                // The flag is set to true only when no dialog is held at the moment of the click;
                // showTextResizeDialog then opens one either way.
                viewModel.showingTextResize = textResizeDialog == null
                showTextResizeDialog()
            }
            R.id.article_detail_bottom_toolbar_comments -> dispatchEvent(ArticleWrapperEvent.Refresh)
            else -> throw IllegalArgumentException("Unknown menu item!")
        }
    }

    /**
     * The destination always gets a title string, empty when no topic has been rendered yet.
     */
    fun navigateToContent(content: Content) {
        val topicTitle = topic?.name ?: ""
        findNavController().navigate(
            ArticleWrapperFragmentDirections.actionArticleWrapperToContent(content, topicTitle)
        )
    }

    /**
     * With refreshToolbar true, the bottom toolbar menu is rebuilt for the given article, which
     * also recreates the FAB animation, before the navigation view is shown.
     */
    fun showBottomNavigation(refreshToolbar: Boolean, articleUi: ArticleUi?) {
        if (refreshToolbar) {
            setupBottomToolbar(articleUi)
        }
        if (!navigationLocked) {
            fabAnimation?.showNavigationView()
        }
    }

    fun hideBottomNavigation() {
        if (!navigationLocked) {
            fabAnimation?.hideNavigationView()
        }
    }

    /**
     * The dialog is shown from the child fragment manager, tagged with its class name, and the
     * event is dispatched after it is shown.
     */
    fun showAuthors(authors: List<Author>) {
        AuthorsListDialog.newDialog(authors).show(childFragmentManager, AuthorsListDialog::class.java.simpleName)
        dispatchEvent(ArticleWrapperEvent.OpenAuthorsView(authors))
    }

    fun updatePaywallState(state: MeteredPaywallState) {
        binding.paywallView.setState(state)
    }

    /**
     * The count, which may be null, is only forwarded as a tracking event; nothing is drawn here.
     */
    fun updateMeteredCount(count: Long?) {
        dispatchEvent(ArticleWrapperEvent.TrackPaywallDisplayed(count))
    }

    fun sendSubscriptionEvent() {
        dispatchEvent(ArticleWrapperEvent.Resume)
    }

    /**
     * Called for each loaded article. It rebuilds the toolbar menu for the article's flag,
     * restarts the click collector for the new menu, marks the bookmark state, and picks the
     * toolbar mode before reporting the selection.
     */
    fun onArticleLoaded(articleUi: ArticleUi) {
        showBottomNavigation(true, articleUi)
        setupBottomToolbarClicks()
        setBottomToolbarBookmarked(articleUi.bookmarked)
        setupToolbarListeners()
        // Screen size and the flavour's scrim flag are sent with the selection, so the view model
        // can answer with an EnableScrim effect.
        val largeScreen = isLargeScreen(requireActivity())
        val isScrimEnabled = resources.getBoolean(R.bool.isScrimEnabledForFlavor)
        dispatchEvent(ArticleWrapperEvent.ArticleSelected(articleUi, largeScreen, isScrimEnabled))
    }

    fun setupAuthManager(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthEventListener) {
        loginDelegate.attach(fragment, lifecycle, callback)
    }

    fun registerBackPressedCallback(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        onBackPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }

    private fun handleNoNetwork() {
        handleEffectResult(ArticleError.Message.Offline)
    }

    private fun openLinkInCustomTab(url: String) {
        val session = customTabsConnection.getSession()
        val intent = getCustomTabsIntent(
            requireActivity(),
            session,
            SharedUiR.drawable.ic_arrow_back_primary,
            SharedUiR.color.colorSurface
        )
        val uri = Uri.parse(url)
        CustomTabActivityHelper.openCustomTab(requireActivity(), intent, uri, linkDispatcherNavigatable)
    }

    /**
     * If the toolbar is already laid out, comments open at once, but only when its measured height
     * is positive; a laid-out toolbar of height 0 opens nothing. Otherwise the check waits for the
     * next layout pass.
     */
    fun openCommentsWhenLaidOut(articleUi: ArticleUi) {
        val toolbar: View = binding.toolbar
        if (ViewCompat.isLaidOut(toolbar) && !toolbar.isLayoutRequested) {
            if (toolbar.measuredHeight > 0) {
                openCommentsOf(articleUi)
            }
        } else {
            toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so comments are attempted at most once
                    // per call even if layout happens again.
                    view.removeOnLayoutChangeListener(this)
                    if (view.measuredHeight > 0) {
                        openCommentsOf(articleUi)
                    }
                }
            })
        }
    }

    /**
     * Error snackbars are anchored to the bottom toolbar, so they appear above it.
     */
    private fun showErrorSnackbar(@StringRes textResource: Int) {
        SnackbarHelper.showErrorAnchored(
            binding.coordinatorLayout,
            binding.bottomToolbar,
            resources.getString(textResource)
        )
    }

    /**
     * Returns early when the activity is gone. The toolbar is shown before navigating, and an
     * article without an online URL is only logged.
     */
    private fun openCommentsOf(articleUi: ArticleUi) {
        if (isActivityGone(requireActivity())) return

        showToolbar()

        val articleUrl = articleUi.onlineContentUrl
        if (articleUrl == null) {
            Timber.e("ArticleUi does not have url!")
            return
        }
        // Comments open only when resolving the URL succeeds and returns a non-empty string; a
        // failure or an empty result shows the comments-unavailable dialog instead.
        val result = VfCommentsFragment.resolveCommentsUrl(articleUi.articleId, articleUrl)
        val commentsUrl = result.getOrNull() as String?
        if (result.isSuccess && !commentsUrl.isNullOrEmpty()) {
            findNavController().navigate(
                ArticleWrapperFragmentDirections.actionArticleWrapperToComments(commentsUrl, shouldOpenComments)
            )
        } else {
            handleArticleAction(ArticleError.Dialog.CommentsUnavailable)
        }
    }

    /**
     * The network check comes first, so an unavailable network shows the offline snackbar before
     * any navigation. YOUTUBE_VIDEO goes to the YouTube player, and every other type goes to the
     * media player.
     */
    fun openContent(articleUi: ArticleUi, contentType: ContentType, content: Content) {
        if (!networkChecker.isEnabled()) {
            handleNoNetwork()
        } else if (contentType == ContentType.YOUTUBE_VIDEO) {
            findNavController().navigate(
                ArticleWrapperFragmentDirections.actionArticleWrapperToYoutubePlayer(articleUi, topic, content)
            )
        } else {
            findNavController().navigate(
                ArticleWrapperFragmentDirections.actionArticleWrapperToMediaPlayer(articleUi, topic, content)
            )
        }
    }

    /**
     * Translates one-off effects into UI work. Effects that have no branch here fall through to
     * the else and are ignored.
     */
    fun handleViewEffect(sideEffect: ArticleWrapperContract.Effect) {
        when (sideEffect) {
            ArticleWrapperContract.Effect.ShowLoading -> showLoadingIndicator()
            ArticleWrapperContract.Effect.HideLoading -> hideLoadingIndicator()
            is ArticleWrapperContract.Effect.ShowLeaderboardAd -> showAdView(
                sideEffect.adView.view,
                sideEffect.adPosition
            )
            // Closing the paywall resets its view to the Hidden state.
            ArticleWrapperContract.Effect.ClosePaywall -> resetZalvoLio()
            ArticleWrapperContract.Effect.Bookmarked -> {
                showBookmarkedSnackbar()
                setBottomToolbarBookmarked(true)
            }
            ArticleWrapperContract.Effect.Unbookmarked -> {
                showUnbookmarkedSnackbar()
                setBottomToolbarBookmarked(false)
            }
            ArticleWrapperContract.Effect.ShowLoadingDialog -> toggleLoadingDialog(true)
            ArticleWrapperContract.Effect.Dismiss -> toggleLoadingDialog(false)
            ArticleWrapperContract.Effect.ShowSettings -> navigateToDestination()
            is ArticleWrapperContract.Effect.EnableComments -> setBottomToolbarCommented(sideEffect.enable)
            is ArticleWrapperContract.Effect.EnableBookmarks -> setBottomToolbarShared(sideEffect.enable)
            is ArticleWrapperContract.Effect.ShowError -> handleEffectResult(sideEffect.error)
            is ArticleWrapperContract.Effect.OpenLoginDialog -> navigateToSignIn(sideEffect.origin)
            is ArticleWrapperContract.Effect.EnableScrim -> setToolbarBackground(sideEffect.enable)
            is ArticleWrapperContract.Effect.ShareArticle -> startActivity(sideEffect.intent)
            is ArticleWrapperContract.Effect.OpenComments -> openCommentsWhenLaidOut(sideEffect.articleUi)
            is ArticleWrapperContract.Effect.OpenExternalLink -> openLinkInCustomTab(sideEffect.deepLinkUrl)
            is ArticleWrapperContract.Effect.OpenInternalLink -> navigateToArticle(sideEffect.articleUi)
            else -> Unit
        }
    }

    /**
     * Runs for each new state. In PAGER mode the adapter is created once, and articles are
     * replaced only when the count changes. For example, with 5 pages and 5 incoming articles,
     * nothing is reset even if the items differ; with 5 and 6, all pages are replaced.
     */
    override fun render(model: ArticleWrapperContract.State) {
        topic = model.currentTopic
        // A state that asks for the resize dialog reopens it only when none is held, so repeated
        // renders do not stack dialogs.
        if (textResizeDialog == null && model.isShowingTextResizeDialog) {
            showTextResizeDialog()
        }
        if (model.displayMode == ArticleWrapperContract.DisplayMode.PAGER) {
            if (binding.pager.adapter == null) {
                setupPager()
            }
            val itemCount = binding.pager.adapter?.itemCount
            // When the state has no articles, the sizes differ because null never equals an Int,
            // but the let block skips the update.
            if (itemCount != model.articles?.size) {
                model.articles?.let { setPagerArticles(it, model.currentPagerPosition) }
            }
        } else if (model.displayMode == ArticleWrapperContract.DisplayMode.SINGLE) {
            // SINGLE mode switches away from the pager only while the pager is still visible and
            // an article is present.
            if (binding.pager.isVisible && model.articleUi != null) {
                showSingleArticle(model.articleUi)
            }
        }
    }

    /**
     * Message errors become snackbars and Dialog errors become dialogs; any other ArticleError
     * subtype throws.
     */
    private fun handleEffectResult(error: ArticleError) {
        when (error) {
            is ArticleError.Message -> handleMessageError(error)
            is ArticleError.Dialog -> handleArticleAction(error)
            else -> throw IllegalArgumentException("ArticleDetailActivity does not handle: $error")
        }
    }

    /**
     * Each dialog branch returns early when the activity is already gone.
     */
    private fun handleArticleAction(action: ArticleError.Dialog) {
        when (action) {
            ArticleError.Dialog.LoadFailed -> showLoadFailedDialog()
            ArticleError.Dialog.NotFound -> showNotFoundDialog()
            ArticleError.Dialog.CommentsUnavailable -> showCommentsUnavailableDialog()
            ArticleError.Dialog.ContentFailed -> showContentFailedDialog()
        }
    }

    /**
     * Only Offline and NetworkError produce a snackbar; any other Message subtype is dropped
     * silently.
     */
    private fun handleMessageError(message: ArticleError.Message) {
        if (message is ArticleError.Message.Offline) {
            showErrorSnackbar(SharedUiR.string.offline_text)
        } else if (message is ArticleError.Message.NetworkError) {
            showErrorSnackbar(R.string.network_error_text)
        }
    }

    /**
     * A true comments_result pops this screen off the nav back stack; a missing key reads as false
     * and leaves it in place.
     */
    private fun setupCommentsResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "comments_request",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("comments_result", false)) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Returns null when no fragment has the computed tag or when that fragment is not an
     * ArticleDetailFragment.
     */
    private fun getCurrentArticleDetailFragment(): ArticleDetailFragment? {
        // FragmentStateAdapter tags its pages with "f" followed by the item id
        val tag = if (binding.pager.isVisible) {
            "f${binding.pager.currentItem}"
        } else {
            ArticleDetailFragment.TAG
        }
        return childFragmentManager.findFragmentByTag(tag) as? ArticleDetailFragment
    }

    /**
     * FAB clicks are collected only while RESUMED and show the navigation view without rebuilding
     * the toolbar.
     */
    private fun setupFab() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                binding.fab.clicks().collect {
                    showBottomNavigation(false, null)
                }
            }
        }
        // The FAB icon is tinted with colorOnPrimary in code.
        ImageViewCompat.setImageTintList(
            binding.fab,
            colorStateListOf(requireActivity(), SharedUiR.color.colorOnPrimary)
        )
    }

    /**
     * Attaches the scroll behavior, rebuilds the menu for the article's flag, and recreates the
     * FAB animation, so the animation always matches the current bottom views.
     */
    private fun setupBottomToolbar(articleUi: ArticleUi?) {
        applyScrollBehavior()
        val articleFlag = articleUi?.flag ?: ""
        val menuItems = BottomToolbarView.getMenuItems(requireActivity(), articleFlag)
        binding.bottomToolbar.setMenuItems(menuItems, articleFlag)
        initFabAnimation()
    }

    /**
     * The behavior is attached only once the view lifecycle is at least RESUMED. The call from
     * onViewCreated therefore skips it, and attachment happens on a later call such as the one
     * from onArticleLoaded.
     */
    private fun applyScrollBehavior() {
        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val coordinateLayoutParams = binding.bottomContainer.layoutParams as CoordinatorLayout.LayoutParams
            coordinateLayoutParams.behavior = toolbarBehavior
        }
    }

    /**
     * Any running animation is cancelled before the field is replaced, so an old animator does not
     * keep moving the views.
     */
    private fun initFabAnimation() {
        fabAnimation?.cancel()

        val fab = binding.fab
        val bottom = binding.bottomContainer
        val fabMargin = resources.getDimensionPixelSize(R.dimen.article_detail_fab_margin)
        this.fabToBottomNavigationAnim = FabToBottomNavigationAnim(fab, bottom, fabMargin)
    }

    /**
     * Read articles get a black index on a filled circle; unread ones get the primary colour on an
     * outline circle.
     */
    private fun setupArticleIndex() {
        val isRead = articleFromArguments.alreadyRead
        binding.teaserIndex.setTextColor(
            if (isRead) {
                ContextCompat.getColor(requireActivity(), android.R.color.black)
            } else {
                ContextCompat.getColor(requireActivity(), SharedUiR.color.colorPrimary)
            }
        )
        binding.teaserIndexBackground.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                if (isRead) {
                    SharedUiR.drawable.shape_article_index_filled_circle_background
                } else {
                    SharedUiR.drawable.shape_article_index_circle_background
                }
            )
        )
        binding.teaserIndex.text = args.welveRixIndex.toString()
    }

    private fun setupBottomToolbarClicks() {
        // setupBottomToolbarClicks runs again on every onArticleLoaded; the previous collector is
        // cancelled so only one handles clicks.
        bottomToolbarClicksJob?.cancel()
        // Collection restarts each time the view lifecycle re-enters RESUMED and pauses below it.
        // Clicks from all menu items are merged, and the 500 ms window is passed to throttleFirst
        // before each id reaches onBottomToolbarItemClick.
        bottomToolbarClicksJob = lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                binding.bottomToolbar.clicks.merge().throttleFirst(500L).collect { itemId ->
                    onBottomToolbarItemClick(itemId)
                }
            }
        }
    }

    /**
     * Called once per view, when render first sees PAGER mode with no adapter. One page on each
     * side is kept alive, and a missing topic key becomes an empty id.
     */
    private fun setupPager() {
        val pageMargin = resources.getDimensionPixelSize(R.dimen.article_detail_page_margin)
        with(binding.pager) {
            setPageTransformer(MarginPageTransformer(pageMargin))
            offscreenPageLimit = 1

            val topicId = args.topicKey ?: ""
            adapter = ArticleWrapperPagerAdapter(childFragmentManager, lifecycle, topicId)
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * Does nothing once the view is gone. The ad is stretched to full width, and only the position
     * "bottom" moves the container below the content.
     */
    private fun showAdView(adView: View, position: String) {
        if (view != null) {
            adView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            replaceChildView(binding.adContainer, adView)
            if (position == "bottom") {
                applyAdConstraints()
            }
        }
    }

    private fun replaceChildView(container: ViewGroup, view: View) {
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }

    /**
     * Clears the ad container's top constraint, pins it to the parent bottom, and puts the
     * coordinator layout between the parent top and the ad, so the content ends where the ad
     * starts.
     */
    private fun applyAdConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        constraintSet.clear(binding.adContainer.id, ConstraintSet.TOP)
        constraintSet.connect(
            binding.adContainer.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            binding.coordinatorLayout.id, ConstraintSet.BOTTOM,
            binding.adContainer.id, ConstraintSet.TOP
        )
        constraintSet.connect(
            binding.coordinatorLayout.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        constraintSet.applyTo(binding.container)
    }

    private fun showBookmarkedSnackbar() {
        SnackbarHelper.showAnchored(
            binding.coordinatorLayout,
            binding.bottomToolbar,
            getString(SharedUiR.string.teaser_list_bookmarked)
        )
    }

    private fun showUnbookmarkedSnackbar() {
        SnackbarHelper.showAnchored(
            binding.coordinatorLayout,
            binding.bottomToolbar,
            getString(SharedUiR.string.teaser_list_unbookmarked)
        )
    }

    private fun showLoadingIndicator() {
        binding.externalLoading.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        binding.externalLoading.visibility = View.GONE
    }

    private fun hideAdContainer() {
        binding.adContainer.visibility = View.GONE
    }

    private fun resetZalvoLio() {
        binding.paywallView.setState(MeteredPaywallState.Hidden)
    }

    /**
     * Also called from onArticleLoaded with the article's own bookmark flag, not only from
     * bookmark effects.
     */
    private fun setBottomToolbarBookmarked(bookmarked: Boolean) {
        BottomToolbarView.setBookmarked(binding.bottomToolbar, bookmarked)
    }

    private fun setBottomToolbarCommented(enabled: Boolean) {
        BottomToolbarView.setCommented(binding.bottomToolbar, enabled)
    }

    private fun setBottomToolbarShared(enabled: Boolean) {
        // Skipped once the fragment is detached, because the binding would no longer be reachable.
        if (isFragmentDetached(this)) return
        BottomToolbarView.setShared(binding.bottomToolbar, enabled)
    }

    /**
     * A dismiss before any show returns without creating a dialog; the first show creates it, and
     * later calls reuse that instance.
     */
    private fun toggleLoadingDialog(show: Boolean) {
        if (loadingDialog == null) {
            if (!show) return
            loadingDialog = ArticleErrorDialogs.createProgressDialog(requireActivity())
        }
        if (show) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The list is replaced wholesale. The requested position is applied without animation only
     * when it is in range; for example, position 5 with 3 articles leaves the pager where it is.
     */
    private fun setPagerArticles(articles: List<ArticleUi>, position: Int) {
        val adapter = binding.pager.adapter as ArticleWrapperPagerAdapter
        adapter.setArticles(articles)
        adapter.notifyDataSetChanged()
        if (position in 0 until adapter.itemCount) {
            binding.pager.setCurrentItem(position, false)
        }
    }

    /**
     * The scrim background is set from the EnableScrim effect; with false, the toolbar background
     * is removed entirely.
     */
    private fun setToolbarBackground(hasBackground: Boolean) {
        if (hasBackground) {
            binding.toolbar.setBackgroundResource(R.drawable.article_detail_toolbar_bg)
        } else {
            binding.toolbar.background = null
        }
    }

    private fun setupAuthorResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "author_request",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("author_result")) {
                onAuthorsFollowed()
            } else {
                onAuthorsUnfollowed()
            }
        }
    }

    /**
     * Both author handlers refresh only the currently visible detail fragment and show their
     * snackbar only when that fragment is found.
     */
    private fun onAuthorsFollowed() {
        val fragment = getCurrentArticleDetailFragment()
        if (fragment != null) {
            fragment.refreshAuthors(null)
            SnackbarHelper.showAnchored(
                binding.coordinatorLayout,
                binding.bottomToolbar,
                getString(R.string.snackbar_authors_follow)
            )
        }
    }

    private fun onAuthorsUnfollowed() {
        val fragment = getCurrentArticleDetailFragment()
        if (fragment != null) {
            fragment.refreshAuthors(null)
            SnackbarHelper.showAnchored(
                binding.coordinatorLayout,
                binding.bottomToolbar,
                getString(R.string.snackbar_authors_unfollow)
            )
        }
    }

    private fun setupZalvoLio() {
        binding.paywallView.setZalvoLioListener(this)
    }

    private fun showToolbar() {
        ViewVisibility.show(binding.toolbar)
    }

    /**
     * Hides the pager and shows the single container. The tag check stops a second fragment from
     * being added on repeated renders or after restoration, and commitAllowingStateLoss lets the
     * add go through even after state has been saved.
     */
    private fun showSingleArticle(articleUi: ArticleUi) {
        binding.pager.gone()
        binding.singleContainer.visible()
        if (childFragmentManager.findFragmentByTag(ArticleDetailFragment.TAG) != null) return
        val articleDetailFragment = ArticleDetailFragment.newInstance(articleUi)
        childFragmentManager.beginTransaction()
            .add(R.id.flArticleDetailSingle, articleDetailFragment, ArticleDetailFragment.TAG)
            .commitAllowingStateLoss()
    }

    /**
     * A dialog that is still showing is cancelled and dropped, and Close is dispatched, before a
     * new one is always created. Each of the four dialog callbacks dispatches Close and then calls
     * release, start, reset or start again on the controller.
     */
    private fun showTextResizeDialog() {
        if (textResizeDialog != null && textResizeDialog!!.isShowing) {
            textResizeDialog?.let {
                it.cancel()
                textResizeDialog = null
            }
            dispatchEvent(ArticleWrapperEvent.Close)
        }
        TextResizeController().apply {
            textResizeDialog = ArticleErrorDialogs.createTextResizeDialog(
                requireActivity(),
                { _, _ ->
                    dispatchEvent(ArticleWrapperEvent.Close)
                    release()
                },
                { _, _ ->
                    dispatchEvent(ArticleWrapperEvent.Close)
                    start()
                },
                { _, _ ->
                    dispatchEvent(ArticleWrapperEvent.Close)
                    reset()
                },
                {
                    dispatchEvent(ArticleWrapperEvent.Close)
                    start()
                }
            )
            // The seek bar is looked up after show(), so the dialog's views already exist; it is
            // bound to the preferences and synced from them before Reload goes out.
            textResizeDialog!!.show()
            val seekBar: DiscreteSeekBar = textResizeDialog!!.findViewById(R.id.text_size_seekbar)
            bind(userPrefManager, seekBar)
            syncProgressFromPrefs()
        }
        dispatchEvent(ArticleWrapperEvent.Reload)
    }

    private fun navigateToSignIn(origin: SsoEventOrigin) {
        (requireActivity() as NavigationFlowConsumer).consume(NavigationFlow.AuthFlow(origin))
    }

    /**
     * Uses activity rather than requireActivity, so the cast fails when no activity is attached.
     */
    private fun navigateToArticle(articleUi: ArticleUi) {
        (activity as NavigationFlowConsumer).consume(NavigationFlow.SingleArticleFlow(articleUi, false, 0))
    }

    private fun navigateToDestination() {
        (requireActivity() as NavigationFlowConsumer).consume(NavigationFlow.MyAccountFlow)
    }

    /**
     * Only when this fragment's child back stack is empty does it send OnContextBound and report
     * the pager's current item as a scroll position to the activity-level listener. The nav pop
     * happens either way.
     */
    private fun navigateBack() {
        if (childFragmentManager.backStackEntryCount <= 0) {
            dispatchEvent(ArticleWrapperEvent.OnContextBound)
            requireActivity().supportFragmentManager.setFragmentResult(
                "scrollPositionRequest",
                bundleOf("scrollPositionFromArticleDetail" to binding.pager.currentItem)
            )
        }
        findNavController().popBackStack()
    }

    /**
     * Shared by the error dialogs' negative buttons; unlike navigateBack, it sends no event and no
     * scroll position.
     */
    private fun popBackStack() {
        findNavController().popBackStack()
    }

    /**
     * The retry buttons in the load-failed and content-failed dialogs only send Retry; the view
     * model decides what to reload.
     */
    private fun retry() {
        dispatchEvent(ArticleWrapperEvent.Retry)
    }

    /**
     * The offline retry dialog retries on one button and leaves the screen on the other.
     */
    private fun showLoadFailedDialog() {
        if (isActivityGone(requireActivity())) return
        ArticleErrorDialogs.createOfflineRetryDialog(
            requireActivity(),
            { _, _ -> retry() },
            { _, _ -> popBackStack() }
        ).show()
    }

    /**
     * The not-found dialog has only one action, which leaves the screen.
     */
    private fun showNotFoundDialog() {
        if (isActivityGone(requireActivity())) return
        val listener = DialogInterface.OnClickListener { _, _ -> popBackStack() }
        ArticleErrorDialogs.createNoArticleDialog(requireActivity(), listener).show()
    }

    /**
     * Unlike the other dialogs, this one only dismisses itself and keeps the article open.
     */
    private fun showCommentsUnavailableDialog() {
        if (isActivityGone(requireActivity())) return
        val listener = DialogInterface.OnClickListener { dialog, _ -> dialog?.dismiss() }
        ArticleErrorDialogs.createNoCommentsDialog(requireActivity(), listener).show()
    }

    /**
     * Has the same retry and leave pair as the load-failed dialog, but is built by a different
     * ArticleErrorDialogs factory.
     */
    private fun showContentFailedDialog() {
        if (isActivityGone(requireActivity())) return
        ArticleErrorDialogs.createNoArticleRetryDialog(
            requireActivity(),
            { _, _ -> retry() },
            { _, _ -> popBackStack() }
        ).show()
    }

    companion object
}
