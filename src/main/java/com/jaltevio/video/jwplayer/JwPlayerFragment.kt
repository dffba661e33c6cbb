/*
 * Hosts a JW Player video in an immersive, full-screen fragment and relays player callbacks as
 * VideoEvent values to anyone who subscribes. onViewCreated binds the fragment and the view
 * lifecycle to the view model, builds videoInput from the navigation arguments and hides the
 * system bars. Store states arrive through accept and render, and store labels through
 * handleSideEffect. A PlayVideo label loads the player, and setupPlayer then stores it, applies
 * the config and registers the fragment for six event types. onDestroy unregisters those same six
 * types, and onDestroyView restores the system bars.
 */
package com.jaltevio.video.jwplayer

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.event.EventType
import app.event.ExternalMetadataEvent
import app.event.IdleEvent
import app.event.MediaConfigEvent
import app.event.MediaRequestEvent
import app.event.SetupErrorEvent
import app.event.VolumeEvent
import app.license.PlayerInitializer
import visitor.CompleteEvent
import visitor.ErrorEvent
import visitor.ExternalMetadataListener
import visitor.PauseEvent
import visitor.PlayEvent
import visitor.ReadyEvent
import app.observable.Disposable
import app.observable.Observer2
import player.ErrorType
import app.resource.ids.ColorResources
import subject.RelayFactory
import app.ui.device.ScreenUtils
import app.ui.extensions.viewBinding
import app.ui.util.StatusBarUtils
import app.view.EventConsumer
import app.view.EventObserver
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.video.R
import com.jaltevio.video.databinding.FragmentJwplayerVideoBinding
import com.jaltevio.video.util.VideoInput

class JwPlayerFragment :
    Hilt_JwPlayerFragment(R.layout.fragment_jwplayer_video),
    EventObserver<VideoEvent>,
    EventConsumer,
    ReadyEvent,
    ExternalMetadataListener,
    PlayEvent,
    CompleteEvent,
    ErrorEvent,
    PauseEvent {

    private val binding by viewBinding(FragmentJwplayerVideoBinding::bind)
    /**
     * Created in setupPlayer together with the player, so it stays null until a player has loaded;
     * onDestroy releases it only if it exists.
     */
    private var keepScreenOnHandler: KeepScreenOnHandler? = null
    /**
     * Assigned in onViewCreated; render and sendMilestones read it, so they must not run before
     * the view is created.
     */
    private lateinit var videoInput: VideoInput
    /**
     * Null until setupPlayer runs. Every use is null-safe, so back presses, rotations and
     * milestone requests made before loading do nothing to the player.
     */
    private var player: ErrorType? = null
    private val backPressedDelegate = OnBackPressedDelegate()
    private val viewModel: JwPlayerViewModel by viewModels()
    private val navArgs: JwPlayerFragmentArgs by navArgs()
    /**
     * Every player callback and lifecycle hook pushes onto this relay; subscribe exposes it to
     * observers.
     */
    private val eventSubject = RelayFactory.create<VideoEvent>()
    /**
     * Resolved lazily because the activity is only available once the fragment is attached; after
     * the first access the same window is reused.
     */
    private val window by lazy {
        requireActivity().window
    }

    override fun onComplete(event: IdleEvent) {
        dispatchEvent(VideoEvent.OnVideoStart)
    }

    override fun onPause(event: MediaConfigEvent) {
        dispatchEvent(VideoEvent.OnVideoReady)
    }

    override fun onPlay(event: MediaRequestEvent) {
        dispatchEvent(VideoEvent.OnVideoComplete)
    }

    override fun onReady(event: VolumeEvent) {
        showLoading()
        dispatchEvent(VideoEvent.OnVideoPause)
    }

    override fun onError(event: SetupErrorEvent) {
        dispatchEvent(VideoEvent.OnVideoError(event.message))
    }

    override fun onExternalMetadata(event: ExternalMetadataEvent) {
        dispatchEvent(VideoEvent.OnVideoProgress(event.metadata.id))
    }

    /**
     * Public so that callers outside the player callbacks can push events onto the same stream.
     */
    fun dispatchEvent(event: VideoEvent) {
        eventSubject.onNext(event)
    }

    override fun subscribe(observer: Observer2<VideoEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    /**
     * Attached with the fragment's own lifecycle rather than the view lifecycle.
     */
    fun registerBackCallback(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        backPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        hideSystemUi()
        videoInput = VideoInput(navArgs.articleUi, navArgs.topic, navArgs.content)
        // handleBack decides between leaving full screen and leaving the screen.
        registerBackCallback(activity, lifecycle) { handleBack() }
    }

    override fun onStart() {
        super.onStart()
        dispatchEvent(VideoEvent.OnVideoStop)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Ties full screen to orientation: landscape turns it on and any other orientation turns
        // it off.
        player?.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The cast assumes only JwPlayerStore.State values are delivered here; any other type throws
     * ClassCastException.
     */
    override fun accept(state: Any) {
        render(state as JwPlayerStore.State)
    }

    override fun onDestroyView() {
        restoreSystemUi()
        super.onDestroyView()
    }

    override fun onDestroy() {
        keepScreenOnHandler?.release()
        // Mirrors the six registrations in attachPlayerListeners, so a type added there must also
        // be removed here.
        player?.unregister(EventType.READY, this)
        player?.unregister(EventType.EXTERNAL_METADATA, this)
        player?.unregister(EventType.PLAY, this)
        player?.unregister(EventType.PAUSE, this)
        player?.unregister(EventType.COMPLETE, this)
        player?.unregister(EventType.ERROR, this)
        super.onDestroy()
    }

    fun render(state: JwPlayerStore.State) {
        // Binding the when to a value makes it an expression, so Kotlin requires it to be
        // exhaustive and a new State subtype fails to compile until it is handled.
        @Suppress("UNUSED_VARIABLE")
        val ignore = when (state) {

            is JwPlayerStore.State.Idle -> Unit
            is JwPlayerStore.State.Initializing -> {
                // The license must be initialized before SetupPlayer is dispatched, because that
                // event leads to the player being created.
                PlayerInitializer()
                    .initialize(
                        context = requireActivity(),
                        license = state.license
                    )
                val url = getString(R.string.jw_content_template_url)
                dispatchEvent(VideoEvent.SetupPlayer(videoInput, url))
            }
        }
    }

    /**
     * Passes the percentage as the first argument and the same computed time as both the second
     * and third arguments.
     */
    private fun createMetadata(videoDuration: Int, milestonePercentage: Int) =
        ExternalMetadata(
            milestonePercentage,
            milestoneTime(videoDuration.toDouble(), milestonePercentage),
            milestoneTime(videoDuration.toDouble(), milestonePercentage)
        )

    // Registers metadata cue points at fixed percentages of the video duration
    private fun sendMilestones() {
        // The duration comes from the navigation content; if it is 0, every milestone time is 0.0.
        val duration = videoInput.content.videoDuration
        player?.setExternalMetadata(
            listOf(
                createMetadata(duration, MILESTONE_TWENTY_FIVE),
                createMetadata(duration, MILESTONE_FIFTY),
                createMetadata(duration, MILESTONE_SEVENTY_FIVE),
                createMetadata(duration, MILESTONE_NINETY_FIVE)
            )
        )
    }

    fun handleSideEffect(sideEffect: JwPlayerStore.Label) {
        // Same exhaustiveness idiom as in render, applied to Label subtypes.
        @Suppress("UNUSED_VARIABLE")
        val ignore = when (sideEffect) {
            JwPlayerStore.Label.Loaded -> showLoading()
            JwPlayerStore.Label.Ended -> hideLoading()
            JwPlayerStore.Label.Paused -> sendMilestones()
            JwPlayerStore.Label.Ready -> navigateBack()
            is JwPlayerStore.Label.PlayVideo -> loadPlayer(sideEffect.playerConfig)
        }
    }

    /**
     * getPlayer delivers the player asynchronously through the callback, bound to the view
     * lifecycle; `this` there is the fragment and `it` is the player.
     */
    private fun loadPlayer(config: PlayerConfig) {
        binding.playerView.getPlayer(
            context = requireActivity(),
            lifecycleOwner = viewLifecycleOwner
        ) {
            setupPlayer(this, config, it)
        }
    }

    /**
     * Accepts null and then registers nothing.
     */
    private fun attachPlayerListeners(player: ErrorType?) {
        player?.let {
            it.register(EventType.READY, this)
            it.register(EventType.EXTERNAL_METADATA, this)
            it.register(EventType.PLAY, this)
            it.register(EventType.PAUSE, this)
            it.register(EventType.COMPLETE, this)
            it.register(EventType.ERROR, this)
        }
    }

    private fun showLoading() {
        binding.loadingView.show()
        binding.playerView.visibility = View.VISIBLE
    }

    private fun hideSystemUi() {
        val context = requireActivity()
        StatusBarUtils.setSystemBarsColor(context, android.R.color.black)
        StatusBarUtils.setLightSystemBars(this.window, false)
        // On API 31 and higher only the swipe-to-show behavior is set through the insets
        // controller. Older versions fall back to the deprecated immersive full-screen visibility
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.window.decorView.windowInsetsController?.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            )
        } else {
            @Suppress("DEPRECATION")
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun restoreSystemUi() {
        val context = requireActivity()
        StatusBarUtils.setSystemBarsColor(context, ColorResources.colorSurface)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.window.decorView.windowInsetsController?.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_DEFAULT
            )
        } else {
            @Suppress("DEPRECATION")
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Light system-bar icons are restored only on non-tablet screens.
        StatusBarUtils.setLightSystemBars(this.window, !ScreenUtils.isTablet(requireActivity()))
    }

    private fun hideLoading() {
        binding.loadingView.hide()
        // INVISIBLE rather than GONE keeps the player view's layout space.
        binding.playerView.visibility = View.INVISIBLE
    }

    private fun handleBack() {
        // The first back press while in full screen only leaves full screen; a later press pops
        // the back stack.
        if (player?.isFullscreen == true) {
            player?.setFullscreen(false, true)
        } else {
            navigateBack()
        }
    }

    /**
     * The duration is converted to Double before dividing so fractions survive, e.g. duration 90
     * at 25 gives (90 / 100) * 25 = 22.5, where integer division would give 0.
     */
    private fun milestoneTime(videoDuration: Double, milestonePercentage: Int) =
        (videoDuration / 100) * milestonePercentage

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    companion object {
        private const val MILESTONE_TWENTY_FIVE = 25
        private const val MILESTONE_FIFTY = 50
        private const val MILESTONE_SEVENTY_FIVE = 75
        private const val MILESTONE_NINETY_FIVE = 95

        private fun setupPlayer(
            fragment: JwPlayerFragment,
            playerConfig: PlayerConfig,
            player: ErrorType
        ) {
            // Stored before the config and listeners are applied so that fragment methods reading
            // player see it as soon as setup begins.
            fragment.player = player
            player.setConfig(playerConfig)
            // Built from the activity's window, so this requires the fragment to still be attached
            // when the callback fires.
            fragment.keepScreenOnHandler = KeepScreenOnHandler(player, fragment.requireActivity().window)
            fragment.attachPlayerListeners(player)
        }
    }
}
