/*
 * Shows a YouTube video in a nested YouTubePlayerFragment and turns the player's callbacks into
 * VideoEvents pushed through a relay. The view model subscribes to that relay and sends store
 * states back through render, where Initializing starts the player and requests analytics setup.
 * When initialization succeeds, the player goes to the store along with this fragment as its
 * listeners. The status bar turns black while the view lives and is restored when the view is
 * destroyed.
 */
package com.jaltevio.video.youtube

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.jaltevio.video.util.VideoInput
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.isFragmentGone
import mviview.EventConsumer
import mviview.EventObserver
import app.observable.Disposable
import app.observable.Observer2
import relay.EventRelay
import relay.RelayFactory
import app.resource.ids.ColorResources
import app.ui.util.StatusBarUtils
import app.resources.email.EmailResourceIds
import app.ui.extensions.isNightMode as isDarkTheme
import app.video.player.VideoPlayerIds
import app.video.player.VideoPlayerLayouts

@AndroidEntryPoint
class YoutubeFragment :
    Hilt_YoutubeFragment(VideoPlayerLayouts.fragment_youtube_video),
    EventConsumer<YoutubeFeature.State>,
    EventObserver<VideoEvent>,
    YouTubePlayer.OnInitializedListener,
    YouTubePlayer.PlayerStateChangeListener,
    YouTubePlayer.OnFullscreenListener {
    private val viewModel: YoutubeViewModel by viewModels()
    private val navArgs: YoutubeFragmentArgs by navArgs()
    /**
     * Every event from the player callbacks goes through this relay, and subscribe hands it to the
     * view model's binding.
     */
    private val eventSubject: EventRelay<VideoEvent> = RelayFactory.create()
    /**
     * A framework fragment, so it is added and removed through the activity's platform
     * fragmentManager rather than this fragment's child manager.
     */
    private var playerFragment: YouTubePlayerFragment = YouTubePlayerFragment.newInstance()
    /**
     * Assigned from the navigation arguments in onViewCreated and read when initialization starts
     * or succeeds.
     */
    private lateinit var videoInput: VideoInput

    private fun updateSystemBars() {
        StatusBarUtils.setStatusBarStyle(
            requireActivity(),
            ColorResources.colorSurface,
            !requireActivity().isDarkTheme(),
        )
    }

    fun dispatchEvent(event: VideoEvent) = eventSubject.onNext(event)

    override fun render(model: YoutubeFeature.State) {
        when (model) {
            YoutubeFeature.State.Idle -> return
            is YoutubeFeature.State.Initializing -> {
                playerFragment.initialize(resources.getString(EmailResourceIds.youtube_dev_key), this)
                dispatchEvent(VideoEvent.SetupVideoAnalytics(videoInput))
            }
        }
    }

    // Lets the view model's binding subscribe to the events dispatched by this fragment.
    override fun subscribe(observer: Observer2<VideoEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    override fun onDestroy() {
        // commitAllowingStateLoss lets the removal go through even if the activity's state has
        // already been saved.
        activity?.fragmentManager?.beginTransaction()
            ?.remove(playerFragment)
            ?.commitAllowingStateLoss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes the black status bar set by setPlayerBackground before the view goes away.
        updateSystemBars()
        super.onDestroyView()
    }

    override fun onAdStarted() {
        dispatchEvent(VideoEvent.OnVideoBuffering)
    }

    override fun onError(errorReason: YouTubePlayer.ErrorReason) {
        dispatchEvent(VideoEvent.OnVideoError(errorReason.name))
    }

    override fun onFullscreen(isFullScreen: Boolean) {
        // Returns early when isFragmentGone reports the fragment gone, so no event is sent and no
        // navigation is attempted.
        if (this.isFragmentGone()) {
            return
        }

        // Leaving fullscreen closes the player screen.
        if (isFullScreen.not()) {
            // OnVideoEnded maps to ReleaseVideoIntent, and it is sent before the back stack is
            // popped.
            dispatchEvent(VideoEvent.OnVideoEnded)
            findNavController().popBackStack()
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        youTubeInitializationResult: YouTubeInitializationResult,
    ) {
        dispatchEvent(VideoEvent.OnVideoError(youTubeInitializationResult.name))
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        youTubePlayer: YouTubePlayer,
        wasRestored: Boolean,
    ) {
        val videoId: String? = videoInput.content.videoId
        // This fragment is passed as both the state change listener and the fullscreen listener;
        // videoId may be null if the content has none.
        dispatchEvent(VideoEvent.OnVideoInitializationSuccess(youTubePlayer, this, this, videoId, wasRestored))
    }

    override fun onLoaded(s: String) {
        dispatchEvent(VideoEvent.OnVideoLoaded)
    }

    override fun onLoading() {}

    override fun onVideoEnded() {
        dispatchEvent(VideoEvent.OnVideoEnded)
    }

    override fun onVideoStarted() {
        dispatchEvent(VideoEvent.OnVideoResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding uses the view lifecycle, so it ends when the view is destroyed and is set up
        // again for each new view.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        requireActivity().fragmentManager.beginTransaction()
            .add(VideoPlayerIds.youtube_player_view_container, playerFragment)
            .commit()
        setPlayerBackground()
        videoInput = VideoInput(
            articleUi = navArgs.articleUi,
            topic = navArgs.topic,
            content = navArgs.content,
        )
    }

    private fun setPlayerBackground() {
        // Uses black where updateSystemBars uses the surface colour, and false where it passes
        // whether dark mode is off.
        StatusBarUtils.setStatusBarStyle(
            requireActivity(),
            android.R.color.black,
            false,
        )
    }
}
