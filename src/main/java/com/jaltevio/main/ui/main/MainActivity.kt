/*
 * Hosts the app's main screen: a bottom-navigation NavHost with a toolbar, a podcast mini-player
 * card and a text-to-speech player card, tied to injected services for media, sign-in notices, the
 * consent form and in-app updates. onCreate builds the view, binds the bottom navigation and the
 * NavigationHandler to the NavController, and hands the saved player flags to MainViewModel.
 * handleSideEffect turns a Bootstrap effect into attached players, a bookmarks toggle and startup
 * prompts. Incoming intents are split in onPostCreate and onNewIntent between the link handler,
 * podcast media intents, topic shortcuts and plain tab selection. User activity and shortcut
 * openings leave as LeadMediaContract events through a relay that listeners join via subscribe.
 */
package com.jaltevio.main.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.transition.Slide
import androidx.transition.TransitionManager
import auth.AuthAccountService
import auth.SessionManager2
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.topic.ui.pager.TopicsPagerFragment
import com.jaltevio.topic.ui.single.SingleTopicFragment
import intents.FormLoader
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.ActivityMainBinding
import deeplink2.DeepLink
import events.Event
import events.EventBus
import app.feed.item.TeaserStyle
import host.ActivityCallbacks
import insets.StatusBarInsets
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.launch2.ActivityIntentHandler
import logging.Logger
import media.MediaIntents
import app.fragment.PodcastMiniPlayerFragment
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import mvi.EventSource
import app.navigation.NavigatingFragment
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.navigation.NavigationHandler
import app.navigation.NavigationIds
import app.navigation.navigateToDeepLink
import app.observable.Disposable
import observable.EventObserver
import podcast.MediaBrowserParentActivity
import podcast.MediaBrowserHost
import podcast.PodcastDimens
import app.podcast.res.ViewIds as PodcastIds
import app.podcast.ui.PodcastsListFragment
import app.player3.MediaController
import app.player3.PodcastMediaController
import rating.RateDialog
import registry.EventRegistry
import relay.EventRelay
import relay.RelayFactory
import app.res2.DimenIds
import app.res2.StringIds
import app.res2.ToolbarIds
import app.res2.ViewIds
import platform.SdkVersion
import app.resources.shortcut.ShortcutsManager
import texttospeech.player.TextToSpeechPlayerFragment
import com.jaltevio.texttospeech.TextToSpeechParentActivity
import app.topic.TopicFragment
import ui.TopicPagerViewModel
import app.ui.util.AnimationHelper
import app.ui.util.SnackbarHelper
import app.update.AppUpdater
import utils.ScreenUtils
import viewext.hide
import viewext.show

/**
 * Implements several host interfaces so fragments and helpers can call back into it: navigation
 * flows go through consume, both player cards are driven by the show and hide overrides, and
 * update progress arrives through AppUpdater.UpdateCallback. The consent form reports through
 * onConfirm and onCancel, which both only hide the progress bar.
 */
@AndroidEntryPoint
class MainActivity : BaseFragment(), EventSource<LeadMediaContract>, ViewRenderer<MainContract.State>, NavigationFlowConsumer, ActivityCallbacks, MediaBrowserHost,
    MediaBrowserParentActivity, FormLoader.FormListener, AppUpdater.UpdateCallback, TextToSpeechParentActivity {
    @Inject
    lateinit var linkDispatcherDelegate: ActivityIntentHandler

    @Inject lateinit var  podcastMediaController:MediaController
    @Inject lateinit var  loginHelper:AuthAccountService
    @Inject lateinit var  umpNavigatable:FormLoader
    @Inject lateinit var  reachAppUpdateManager:AppUpdater

    @Inject lateinit var  loginRepository:SessionManager2

    @Inject
    @Named("io")
    lateinit var ioContext:CoroutineDispatcher

    /**
     * Created in onCreate from the TeaserStyle sizes and set to null in onDestroy, so reads
     * outside that window see null.
     */
    override var recycledViewPool: RecycledViewPool? = null
    /**
     * Cached text-to-speech fragment. When it is null, callers fall back to the fragment tagged
     * TextToSpeechPlayerFragment.TAG, which the fragment manager restores after recreation while
     * this field starts empty again.
     */
    private var ttsPlayerFragment: TextToSpeechPlayerFragment? = null
    /**
     * Inflated on first access without synchronization, so it must only be touched from the main
     * thread; setContentView in onCreate attaches its root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private val appViewModel: TopicPagerViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Attached to the NavController in onCreate; consume forwards every NavigationFlow to it.
     */
    private val flowDispatcher = NavigationHandler()
    /**
     * Read from a boolean resource, so its value can differ per resource qualifier; isLargeScreen
     * returns it unchanged.
     */
    private val showToolbar: Boolean by lazy { resources.getBoolean(ToolbarIds.showToolbar) }
    /**
     * Assigned in onCreate from the nav host. isPodcastPlayerShown, onConfigurationChanged and the
     * SSO notice read it, and a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private var miniPlayerFragment: PodcastMiniPlayerFragment? = null
    /**
     * Latest AppBarLayout vertical offset. It is zero when the bar is fully expanded and negative
     * as it collapses; onTopicNewArticlesChanged uses it to shift the new-articles button.
     */
    private var scrollOffset = 0
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The result callback does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }
    /**
     * Outgoing event stream: emitEvent pushes into it and subscribe connects listeners to it.
     */
    private val eventSubject: EventRelay<LeadMediaContract> = RelayFactory.create()

    init {
        // Runs during construction, before onCreate, so the registry sees the activity before any
        // view exists.
        EventRegistry.register(this)
    }

    /**
     * Creates a new mini-player fragment on every call and adds it to the card container. The
     * fragment stays hidden unless expanded is true.
     */
    private fun attachMiniPlayer(expanded: Boolean) {
        miniPlayerFragment = PodcastMiniPlayerFragment.newInstance()
        miniPlayerFragment?.run {
            val transaction = supportFragmentManager.beginTransaction()
                .add(ViewIds.mcvPodcastsMiniPlayer, this)
            if (!expanded) {
                transaction.hide(this)
            } else {
                // Once the card is visible, the hide-then-show pair runs through the same path
                // later calls use. The show step changes nothing while the podcast player screen
                // is the current destination.
                binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.visibility = View.VISIBLE
                hidePlaybackControls()
                showPlaybackControls(animate = false)
            }
            // The transaction is committed only when the lifecycle is at least STARTED.
            // commitAllowingStateLoss avoids the exception a plain commit throws after state has
            // been saved.
            if (this@MainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                transaction.commitAllowingStateLoss()
        }
    }

    private fun attachTextToSpeechPlayer(expanded: Boolean) {
        //Check for TTS fragment, if null create a new instance else get previously attached instance
        val previousTTSPlayerFragment =
            supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)
        // Resolves the fragment in order: the cached field, then the one already tagged in the
        // fragment manager, then a new instance. A recreated activity therefore reuses the
        // restored fragment instead of stacking another.
        ttsPlayerFragment = when {
            ttsPlayerFragment == null && previousTTSPlayerFragment == null -> TextToSpeechPlayerFragment.newInstance()
            ttsPlayerFragment == null && previousTTSPlayerFragment != null -> previousTTSPlayerFragment as TextToSpeechPlayerFragment
            else -> ttsPlayerFragment
        }

        ttsPlayerFragment?.run {
            // replace with the tag leaves at most one fragment in the container.
            val transaction = supportFragmentManager.beginTransaction()
                .replace(ViewIds.mcvTextToSpeechPlayer, this, TextToSpeechPlayerFragment.TAG)
            if (expanded) {
                binding.mcvTextToSpeechPlayer.mcvPlayer.visibility = View.VISIBLE
                // Shows the card with animation off. Otherwise the fragment is hidden in the same
                // transaction.
                showTextToSpeechPlayer(false, "", "")
            } else {
                transaction.hide(this)
            }
            if (this@MainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.tbMain)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    @SuppressLint("CheckResult")
    private fun setupUi(savedInstanceState: Bundle?) {
        // The inset lookup runs on the io dispatcher without blocking setup; its result is not
        // used here.
        lifecycleScope.launch(ioContext) {
            StatusBarInsets.getTopInset(binding.root.rootView)
        }
        setupToolbar()
        // Runs before onCreate assigns navController, so this step only selects a bottom
        // navigation item and emits events.
        restoreFlowFromIntent(savedInstanceState)
        setupTopicButton()
    }

    private fun showPlaybackControls(animate: Boolean) {
        Logger.log("showPlaybackControls")
        // Both conditions must hold. For example, while the podcast player screen is open, a call
        // changes nothing, and a fragment that is already visible is not shown twice.
        if (
            miniPlayerFragment?.isVisible != true &&
            !isPodcastPlayerShown()
        ) {
            miniPlayerFragment?.run {
                supportFragmentManager.beginTransaction()
                    .show(this)
                    .commitAllowingStateLoss()
                binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.visibility = View.VISIBLE
                // fadeInView forces full opacity first, so a card left transparent stays visible
                // when animate is false.
                binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.fadeInView()

                if (animate) {
                    // When animating, the alpha drops back to 0 and AnimationHelper.slideIn
                    // receives the mini-player height in pixels.
                    binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.alpha = 0f
                    val height = this@MainActivity.resources.getDimensionPixelSize(PodcastDimens.podcast_mini_player_height)
                    AnimationHelper.slideIn(binding.mcvPodcastsMiniPlayer.mcvMiniPlayer, height)
                }
            }
        }
    }

    private fun showTextToSpeechPlayer(
        animate: Boolean,
        articleId: String,
        articleTitle: String
    ) {
        //Check for TTS fragment, if null create a new instance else get previously attached instance
        val previousTTSPlayerFragment =
            supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)
        // With no fragment anywhere, attachTextToSpeechPlayer(true) sets the field before it calls
        // back into this method. That nested call takes the else branch, so the recursion stops
        // after one level. When only a tagged fragment exists, it is adopted into the field.
        when {
            ttsPlayerFragment == null && previousTTSPlayerFragment == null -> attachTextToSpeechPlayer(
                true
            )
            ttsPlayerFragment == null && previousTTSPlayerFragment != null -> ttsPlayerFragment =
                previousTTSPlayerFragment as TextToSpeechPlayerFragment
            else -> {}
        }

        // Shows the fragment and makes the card opaque. The card slides in by the mini-player
        // height when animate is true, then playback of the given article starts.
        ttsPlayerFragment?.run {
            supportFragmentManager
                .beginTransaction()
                .show(this)
                .commitAllowingStateLoss()
            binding.mcvTextToSpeechPlayer.mcvPlayer.visibility = View.VISIBLE
            binding.mcvTextToSpeechPlayer.mcvPlayer.fadeInView()
            if (animate) {
                binding.mcvTextToSpeechPlayer.mcvPlayer.alpha = 0f
                val height = this@MainActivity.resources.getDimensionPixelSize(PodcastDimens.podcast_mini_player_height)
                AnimationHelper.slideIn(binding.mcvTextToSpeechPlayer.mcvPlayer, height)
            }
            play(articleId, articleTitle)
        }
    }

    private fun handleTopicIntent(intent: Intent) {
        // Without a topic key nothing happens, and a missing title becomes an empty string.
        val topicKey: String? = intent.getStringExtra("topicKey")
        if (topicKey != null) {
            val title = intent
                .getStringExtra("activityTitle")
                .orEmpty()
            consume(NavigationFlow.SingleTopicFlow(topicKey, title))
            // Replacing the activity intent drops the extras, so later reads of intent in this
            // activity no longer see this shortcut.
            getActivity().intent = Intent()
        }
    }

    private fun dispatchFlowOpened(@IdRes flowId: Int) {
        // Maps a flow id to the shortcut event sent to subscribers. For example,
        // NavigationIds.discoverFlow gives DISCOVER_OPENED, and any id not listed gives
        // BOOKMARKS_OPENED.
        val event = when (flowId) {
            NavigationIds.myNewsFlow -> MainContract.ShortcutEvent.MY_NEWS_OPENED
            NavigationIds.discoverFlow -> MainContract.ShortcutEvent.DISCOVER_OPENED
            ViewIds.bookmarksFlow -> MainContract.ShortcutEvent.BOOKMARKS_OPENED
            else -> MainContract.ShortcutEvent.BOOKMARKS_OPENED
        }
        emitEvent(LeadMediaContract.Shortcut(event))
    }

    private fun showRateDialog() {
        // Both templates are filled with the app label through String.format. The RateDialog
        // settings below are passed as they are, and RateDialog applies them.
        val applicationName = getString(applicationInfo.labelRes)
        val title = String.format(resources.getString(StringIds.rate_title), applicationName)
        val message = String.format(resources.getString(StringIds.rate_message), applicationName)
        RateDialog.with(this)
            .setRequestCode(-1)
            .setLaunchCount(30)
            .setDaysBeforePrompt(3)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .show()
    }

    private fun applyBootstrap(
        showMiniPlayer: Boolean,
        showTTSPlayer: Boolean,
        showBookmarks: Boolean,
        showNoticeCentre: Boolean,
        showTutorial: Boolean,
        showNotificationPrompt: Boolean
    ) {
        // Applies the startup flags in this order: players, bookmarks tab, rate dialog, notice
        // centre, tutorial, consent form dismissal, notification permission, then any pending SSO
        // notice.
        Logger.log("bootstrap: $showMiniPlayer $showBookmarks $showNoticeCentre $showTutorial $showNotificationPrompt")
        // The mini player is attached only when the injected controller is a
        // PodcastMediaController. The text-to-speech player is always attached and stays hidden
        // when its flag is false.
        if (podcastMediaController is PodcastMediaController) {
            attachMiniPlayer(showMiniPlayer)
        }
        attachTextToSpeechPlayer(showTTSPlayer)
        setBookmarksVisible(showBookmarks)
        showRateDialog()
        if (showNoticeCentre) showNoticeCentre()
        if (showTutorial) consume(NavigationFlow.TutorialFlow)
        umpNavigatable.dismiss()
        if (showNotificationPrompt) requestNotificationPermission()
        showSsoNoticeCentreIfNeeded()
    }

    /** Detaches this activity from the update manager and releases it. **/
    private fun releaseUpdateManager() {
        reachAppUpdateManager.setListener(null)
        reachAppUpdateManager.destroy()
    }


    /**
     * Caps each teaser view type at its configured count, keyed by the enum ordinal used as the
     * view type. For example, a size with viewType ordinal 3 and maxViews 6 lets the pool keep six
     * spare views of type 3.
     */
    private fun createRecycledViewPool(): RecycledViewPool =
        RecycledViewPool().apply {
            TeaserStyle.defaultTeaserSizes.forEach {
                setMaxRecycledViews(it.viewType.ordinal, it.maxViews)
            }
        }

    @IdRes
    private fun flowIdFromExtras(extras: Bundle?): Int = when {
        extras == null -> NavigationIds.myNewsFlow
        extras.getBoolean(".my_news") -> NavigationIds.myNewsFlow
        extras.getBoolean(".discover") -> NavigationIds.discoverFlow
        extras.getBoolean(".bookmarks") -> ViewIds.bookmarksFlow
        else -> NavigationIds.myNewsFlow
    }

    // fragments that leave the toolbar and bottom navigation as they are
    private fun isOverlayFragment(fragment: Fragment) =
            fragment is TopicFragment
                    || fragment is NavHostFragment
                    || fragment is DialogFragment
                    || fragment is PodcastsListFragment
                    || fragment is PodcastMiniPlayerFragment
                    || fragment is TextToSpeechPlayerFragment

    private fun handleMediaIntent(intent: Intent?) {
        // Does nothing while the podcast player is already the current destination.
        if (!isPodcastPlayerShown()) {
            // On API 33 and above the typed getParcelableExtra overload is used, and older
            // versions use the untyped one. A null intent or a missing extra yields a null
            // description, which is still passed on.
            val description: MediaDescriptionCompat? = if (SdkVersion.isAtLeast(33)) {
                intent?.getParcelableExtra("mediaDescription",
                    MediaDescriptionCompat::class.java)
            } else {
                intent?.getParcelableExtra("mediaDescription")
            }

            // The flow also carries whether the mini player is visible at this moment.
            consume(
                NavigationFlow.SinglePodcastFlow(
                    false,
                    isMiniPlayerVisible(),
                    description
                )
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotificationPermission() {
        // The launch is skipped when ScreenUtils reports the permission as granted. TargetApi only
        // affects lint.
        if (!ScreenUtils.isNotificationPermissionGranted(this@MainActivity))
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Receives the non-null bundle from onRestoreInstanceState, after onCreate has run. Any bundle
     * attaches a new mini player, shown or hidden per the saved flag, without the
     * PodcastMediaController check that applyBootstrap makes.
     */
    private fun restorePlayers(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val isMiniPlayerOpen = it.getBoolean("mini_player", false)
            attachMiniPlayer(isMiniPlayerOpen)
            if (isMiniPlayerOpen) binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.visibility = View.VISIBLE
        }
        // The text-to-speech player is attached only when its saved flag was true.
        if (savedInstanceState?.getBoolean("texttospeech_player", false) == true) {
            attachTextToSpeechPlayer(true)
            binding.mcvTextToSpeechPlayer.mcvPlayer.visibility = View.VISIBLE
        }
    }

    private fun savePlayers(outState: Bundle) {
        // A missing or hidden fragment is saved as false. onCreate and restorePlayers read back
        // the same two keys.
        outState.run {
            putBoolean(
                "mini_player",
                miniPlayerFragment?.isVisible == true
            )
            putBoolean(
                "texttospeech_player",
                ttsPlayerFragment?.isVisible == true
            )
        }
    }

    private fun initAppUpdate() {
        // Results come back through onUpdateDownloaded, onUpdateCancelled, onUpdateFailed and
        // onProgressUpdate.
        reachAppUpdateManager.checkForUpdate()
        reachAppUpdateManager.setListener(this)
    }

    private fun restoreFlowFromIntent(savedInstanceState: Bundle?) {
        // Applies only on a fresh start; with a saved bundle the bottom navigation keeps its
        // restored selection. A shortcut launch also reports which tab it opened.
        if (savedInstanceState == null) {
            @IdRes val flowId = flowIdFromExtras(intent.extras)
            binding.bnvMain.selectedItemId = flowId
            if (intent.isTopicIntent) dispatchFlowOpened(flowId)
        }
    }

    private fun setupTopicButton() {
        // Keeps scrollOffset in step with the app bar.
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged)
        )
        val offset = resources.getDimensionPixelSize(DimenIds.main_activity_new_article_button_bottom_margin)
        // The lambda means the current TopicFragment is looked up each time it is invoked, not
        // once here.
        SingleTopicFragment.setupNewArticlesButton(
            binding.includeMainTopicNewArticles.btnTopicNewArticles,
            { findCurrentArticleFragment() },
            offset
        )
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout?, offset: Int) {
        scrollOffset = offset
    }

    private val Intent.isTopicIntent
        get() = ShortcutsManager.isShortcutIntent(this)

    private val Fragment.isTopicOrArticleFragment
        get() = this is TopicsPagerFragment || this is NavigatingFragment

    /**
     * Equal to the showToolbar resource; no screen size is measured.
     */
    private val isLargeScreen
        get() = showToolbar

    /**
     * The receiver is nullable, so a missing current destination compares unequal to both ids and
     * yields false.
     */
    private val Int?.isJwOrYoutubeFragment
        get() = (this == ViewIds.jwPlayerFragment) || (this == ViewIds.youtubeFragment)

    /**
     * Registered recursively, so fragments nested inside the nav host also trigger it.
     */
    private fun registerFragmentCallbacks() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    childFragment: Fragment,
                    view: View,
                    savedState: Bundle?
                ) {
                    // Each new fragment view starts a bottom slide transition. The nav host and
                    // the bottom navigation are excluded from it.
                    TransitionManager.beginDelayedTransition(binding.root, Slide(Gravity.BOTTOM).apply {
                        excludeTarget(ViewIds.frMainNavHost, true)
                        excludeTarget(ViewIds.bnvMain, true)
                    })
                    // Topic pager or navigating fragments bring the bottom navigation back; on
                    // large screens they also restore the toolbar and the bottom bar's scrolling
                    // behavior. Other fragments outside the overlay list hide both bars and drop
                    // that behavior, and overlay fragments change nothing. The first branch is
                    // checked first, so a fragment matching both cases gets the show branch.
                    when {
                        childFragment.isTopicOrArticleFragment -> {
                            if (isLargeScreen) {
                                val layoutParams = binding.bottomBar.layoutParams as CoordinatorLayout.LayoutParams
                                layoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
                                // The layout params are assigned back so that setLayoutParams
                                // requests a layout with the changed behavior.
                                binding.bottomBar.layoutParams = layoutParams
                                binding.tbMain.show()
                            }
                            binding.bnvMain.show()
                        }
                        !isOverlayFragment(childFragment) -> {
                            binding.tbMain.hide()
                            if (isLargeScreen) {
                                val layoutParams = binding.bottomBar.layoutParams as CoordinatorLayout.LayoutParams
                                layoutParams.behavior = null
                                binding.bottomBar.layoutParams = layoutParams
                            }
                            binding.bnvMain.hide()
                        }
                    }
                }
            },
            true
        )
    }

    private fun View.fadeInView() {
        // Only sets full opacity; any animation comes from the caller.
        alpha = 1f
    }

    private fun setBookmarksVisible(isVisible: Boolean) {
        binding.bnvMain.menu.findItem(ViewIds.bookmarksFlow).isVisible = isVisible
    }

    private fun isPodcastPlayerShown() =
        navController.currentDestination?.id == PodcastIds.podcastPlayerFragment

    private fun showNoticeCentre() {
        RateDialog.showIfNeeded(this)
    }

    private fun showSsoNoticeCentreIfNeeded() {
        lifecycleScope.launch {
            // Returns early when no notice is pending. The notice is cleared before navigating, so
            // it is shown once.
            val notice = loginRepository.getPendingSsoNotice() ?: return@launch
            loginRepository.clearPendingSsoNotice()
            navController.navigateToDeepLink(DeepLink.NoticeCentre(notice))
        }
    }

    override val mediaBrowser: MediaBrowserCompat?
        get() = podcastMediaController.mediaBrowser

    fun showSnackbarWithAction(
        message: String,
        btnMessage: String,
        listener: View.OnClickListener?
    ) {
        // Indefinite snackbar anchored above the bottom navigation; it stays until dismissed or
        // its action runs.
        SnackbarHelper.showIndefinite(
            view = binding.clMain,
            anchorView = binding.bnvMain,
            message = message,
            btnMessage = btnMessage,
            listener = listener
        )

    }

    fun handleSideEffect(sideEffect: MainContract.Effect) {
        // Effects other than Bootstrap are ignored.
        if (sideEffect is MainContract.Effect.Bootstrap) {
            applyBootstrap(
                sideEffect.isMiniPlayerDisplayed,
                sideEffect.isTextToSpeechPlayerDisplayed,
                sideEffect.isBookmarksEnabled,
                sideEffect.isNetworkAvailable,
                sideEffect.openTutorial,
                sideEffect.shouldNotificationsRequested
            )
        }
    }

    fun onModelChanged(model: MainContract.State) {
        when (model) {
            else -> {}
        }
    }

    fun emitEvent(event: LeadMediaContract) {
        eventSubject.onNext(event)
    }

    override fun showProgress() {
        binding.pbMainMyPrivacy.show()
    }

    override fun hideProgress() {
        binding.pbMainMyPrivacy.hide()
    }

    fun findCurrentArticleFragment(): TopicFragment? {
        // Walks from the nav host to its first child, which must be a TopicsPagerFragment, then to
        // the current pager page, the adapter item id, and the child fragment tagged "f" plus that
        // id. For example, item id 42 gives tag f42. Any missing step returns null, but the nav
        // host cast is unchecked and throws if the container holds something else.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.frMainNavHost) as NavHostFragment
        val topicListFragment = navHostFragment.childFragmentManager.fragments[0] as? TopicsPagerFragment ?: return null
        val page = topicListFragment.viewPager?.currentItem ?: return null
        val adapter = topicListFragment.pagerAdapter ?: return null
        val itemId: Long = adapter.getItemId(page) ?: return null
        return topicListFragment
            .childFragmentManager
            .findFragmentByTag("f$itemId") as? TopicFragment
    }

    override fun onArticleClicked(articleId: String, articleTitle: String) {
        // Opens the text-to-speech card with a slide-in and plays the clicked article.
        showTextToSpeechPlayer(true, articleId, articleTitle)
    }

    override fun onUpdateCancelled() {
        Logger.log("#onImmediateUpdateCancelled")
        // Finishes this activity and removes its task from the recent tasks list.
        finishAndRemoveTask()
    }

    override fun onUpdateDownloaded() {
        Logger.log("#onDownloadCompleted")
        val message = getString(StringIds.snackbar_download_completed_message)
        val btnMessage = getString(StringIds.snackbar_download_completed_btn)
        // The snackbar action calls completeUpdate on the update manager.
        showSnackbarWithAction(message, btnMessage) { reachAppUpdateManager.completeUpdate() }
    }
    override fun onProgressUpdate(progress: Long, total: Long) {
        Logger.log("#onProgressUpdate: %s out of %s.", progress, total)
    }
    override fun onUpdateFailed() {
        Logger.log("#onFlexibleUpdateCancelled")
    }

    override fun subscribe(listener: EventObserver<LeadMediaContract>): Disposable =
        eventSubject.subscribe(listener)

    override fun showMessage(message: String) {
        SnackbarHelper.showAnchored(binding.clMain, binding.bnvMain, message)
    }

    override fun showActionMessage(
        message: String,
        dismissBtnMessage: String,
        undoClickListener: View.OnClickListener
    ) {
        SnackbarHelper.showWithAction(
            view = binding.clMain,
            anchorView = binding.bnvMain,
            message = message,
            actionText = dismissBtnMessage,
            listener = undoClickListener
        )
    }

    override fun showErrorMessage(message: String) {
        SnackbarHelper.showErrorAnchored(binding.clMain, binding.bnvMain, message)
    }

    override fun onTopicNewArticlesChanged(topicKey: String) {
        findCurrentArticleFragment()?.let {
            // Reacts only when the current page shows the same topic.
            if (it.topicKey == topicKey) {
                // With the app bar partly collapsed, the button is pushed down by twice the
                // offset. For example, scrollOffset -40 gives translationY 80; at offset 0 the
                // previous translation stays.
                if (scrollOffset < 0) {
                    binding.includeMainTopicNewArticles.btnTopicNewArticles.translationY =
                        (-scrollOffset * 2).toFloat()
                }
                AnimationHelper.scaleIn(binding.includeMainTopicNewArticles.btnTopicNewArticles)
            }
        }
    }


    override fun onMiniPlayerFragmentConnected() {
        Logger.log("onMiniPlayerFragmentConnected: ")
        miniPlayerFragment?.onConnected()
    }

    override fun close() = hideTextToSpeechPlayer()

    override fun hideTextToSpeechPlayer() {
        // The card goes GONE first. The fragment is then hidden and retry is called on it, but it
        // stays in the fragment manager for a later show.
        binding.mcvTextToSpeechPlayer.mcvPlayer.visibility = View.GONE
        ttsPlayerFragment?.run {
            supportFragmentManager.beginTransaction()
                .hide(this)
                .commitAllowingStateLoss()
            retry()
        }
    }

    override fun render(model: MainContract.State) {
        onModelChanged(model)
    }

    override fun onConnected() = podcastMediaController.onConnected()

    override fun onNewArticlesAvailable(topicKey: String) {
        // Scales the new-articles button out; the topic key is not used.
        AnimationHelper.scaleOut(binding.includeMainTopicNewArticles.btnTopicNewArticles)
    }

    override fun showPlaybackControls() {
        showPlaybackControls(animate = true)
    }

    override fun hidePlaybackControls() {
        Logger.log("hidePlaybackControls")
        // The card is hidden right away. The fragment is hidden in a transaction but stays
        // attached, so showPlaybackControls can show it again.
        binding.mcvPodcastsMiniPlayer.mcvMiniPlayer.visibility = View.GONE
        miniPlayerFragment?.run {
            supportFragmentManager.beginTransaction()
                .hide(this)
                .commitAllowingStateLoss()
        }
    }

    override fun hideMiniPlayer() = hidePlaybackControls()

    override fun onPodcastsResult() = showPlaybackControls()

    override fun onConfirm() = hideProgress()

    override fun onCancel() = hideProgress()

    override fun isMiniPlayerVisible(): Boolean {
        // False when the fragment is absent, not added or hidden.
        return miniPlayerFragment?.isVisible == true
    }

    override fun consume(flow: NavigationFlow) {
        flowDispatcher.navigate2(flow)
    }

    override fun getActivity(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // Reading the property forces the viewModels delegate to create the view model now.
        appViewModel
        setContentView(binding.root)
        // These are the keys savePlayers writes; a fresh start yields false for both.
        val isMiniPlayerOpen = savedInstanceState?.getBoolean("mini_player", false)
                ?: false
        val isTTSPlayerOpen = savedInstanceState?.getBoolean("texttospeech_player", false)
                ?: false
        // setupUi runs after setContentView, so the views it configures are already on screen.
        setupUi(savedInstanceState)
        recycledViewPool = createRecycledViewPool()
        initAppUpdate()
        podcastMediaController.create()

        // Setup bottom nav
        val navHostFragment =
            supportFragmentManager.findFragmentById(ViewIds.frMainNavHost) as NavHostFragment
        // Assigned before the bottom navigation, flowDispatcher and MainViewModel are connected,
        // since they all act on this controller.
        navController = navHostFragment.navController
        binding.bnvMain.setupWithNavController(navController)
        flowDispatcher.attach(navController)
        // The saved player flags and the Essenty lifecycle go to the view model here.
        mainViewModel.onViewCreated(this, essentyLifecycle(), isMiniPlayerOpen, isTTSPlayerOpen)
        registerFragmentCallbacks()
    }
    override fun onStart() {
        super.onStart()
        // Starts and stops the controller with the visible lifecycle, between create in onCreate
        // and destroy in onDestroy.
        podcastMediaController.start()
    }

    override fun onStop() {
        super.onStop()
        podcastMediaController.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the update listener and the media controller, then drops the shared pool.
        releaseUpdateManager()
        podcastMediaController.destroy()
        recycledViewPool = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreates the activity for each configuration change delivered here. The exception is a
        // JW or YouTube player destination, where only the super call handles the change.
        if (!navController.currentDestination?.id.isJwOrYoutubeFragment) {
            recreate()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate, so the NavController and the flow dispatcher are ready. ACTION_VIEW
        // links go to the link handler; otherwise only a shortcut intent is handled here.
        if (intent.action == Intent.ACTION_VIEW) {
            linkDispatcherDelegate.handleActivityIntent(this, intent)
        } else {
            if (intent.isTopicIntent) {
                handleTopicIntent(intent)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Routes in priority order: ACTION_VIEW links, then podcast media intents, then tab
        // selection from extras, which also reports a shortcut opening.
        when {
            intent.action == Intent.ACTION_VIEW -> {
                linkDispatcherDelegate.handleActivityIntent(this, intent)
            }
            MediaIntents.isMediaIntent(intent) -> {
                handleMediaIntent(intent)
            }
            else -> {
                @IdRes val flowId = flowIdFromExtras(intent.extras)
                binding.bnvMain.selectedItemId = flowId
                if (intent.isTopicIntent) dispatchFlowOpened(flowId)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-attaches the players from the saved flags after the framework restores its own state.
        restorePlayers(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savePlayers(outState)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every key, touch or trackball event dispatched to the activity emits a Topics event.
        emitEvent(LeadMediaContract.Topics)
    }

    override fun onRefresh() {
        emitEvent(LeadMediaContract.Refresh)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("#onActivityResult reqCode=$requestCode, result=$resultCode")
        // Forwards the result to the update manager and to the current TopicFragment, if any.
        reachAppUpdateManager.onActivityResult(requestCode, resultCode)
        findCurrentArticleFragment()?.onActivityResult(requestCode, resultCode, data)
        // The EventBus emit runs on a coroutine in lifecycleScope.
        lifecycleScope.launch {
            EventBus.emit(Event.LoginDialogActivityResult(requestCode, resultCode, data))
        }
    }

    companion object
}
