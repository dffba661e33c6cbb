/*
 * Runs the YouTube store's side effects on top of VideoExecutor. The bootstrap action
 * SetupOutcome.Ready becomes a PlayerSetup.SetupPlayer message carrying flavorConfig.environment,
 * which YoutubeReducer turns into State.Initializing. Each intent is routed to one handler:
 * inherited tracking calls for most of them, or configuring and loading the YouTubePlayer for
 * SetupPlayer.
 */
package com.jaltevio.video.youtube

import analytics.contract.VideoAnalyticsTracker
import com.google.android.youtube.player.YouTubePlayer
import com.jaltevio.video.util.VideoInput
import com.jaltevio.video.youtube.YoutubeFeature.Intent
import com.jaltevio.video.youtube.YoutubeFeature.State
import app.config.FlavorConfig
import app.video.VideoExecutor
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch

class YoutubeExecutor(
    private val mainContext: k0_2,
    private val analytics: VideoAnalyticsTracker,
    private val flavorConfig: FlavorConfig,
) : VideoExecutor<Intent, SetupOutcome, State, PlayerSetup, Nothing>(mainContext = mainContext,
    analytics = analytics,
    flavorConfig = flavorConfig) {

    override val playerName: String = "youtube"

    /**
     * Ready is the only SetupOutcome, and the environment passed on here ends up as the license in
     * State.Initializing.
     */
    override fun executeAction(action: SetupOutcome, getState: () -> YoutubeFeature.State) {
        when (action) {
            is SetupOutcome.Ready -> {
                dispatch(PlayerSetup.SetupPlayer(flavorConfig.environment))
            }
        }
    }

    override fun executeIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.SetupVideoAnalytics -> setupVideo(intent.videoInput)
            is Intent.SetupPlayer -> loadAndPlay(intent.youTubePlayer,
                intent.stateChangeListener,
                intent.fullScreenListener,
                intent.videoId,
                intent.wasRestored)
            Intent.TrackVideoAdStartIntent -> trackVideoAdStart()
            Intent.PauseVideoIntent -> trackVideoCompleted()
            Intent.ResumeVideoIntent -> trackVideoContentStart()
            is Intent.TrackVideoError -> trackVideoError(message = intent.message)
            Intent.ReleaseVideoIntent -> trackVideoLoad()
        }
    }

    private fun updateDuration(duration: Int) {
        // Integer division drops the remainder, so 95500 ms becomes 95 and 999 ms becomes 0.
        videoAnalyticsData.buildNumber = if (duration != 0) duration / 1000 else 0
    }

    private fun setupVideo(input: VideoInput) {
        startVideo(input)
    }

    private fun trackVideoAdStart() {
        // The analytics call runs in a coroutine on the inherited scope, so executeIntent returns
        // without waiting for it.
        scope.launch {
            analytics.trackVideoStart(videoAnalyticsData)
        }
    }

    /**
     * Applies fullscreen, style and control flags before loading, then attaches the listeners
     * supplied with the intent.
     */
    private fun loadAndPlay(
        player: YouTubePlayer,
        stateChangeListener: YouTubePlayer.PlayerStateChangeListener,
        fullScreenListener: YouTubePlayer.OnFullscreenListener,
        videoId: String?,
        wasRestored: Boolean,
    ) {
        // Start in fullscreen.
        player.setFullscreen(true)

        // Use the default player style.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)

        // Set fullscreen controls
        player.setFullscreenControlFlags(10)

        // Load the video from the start.
        player.loadVideo(videoId, 0)

        // Modify full screen behaviour
        player.setOnFullscreenListener(fullScreenListener)

        // Monitor player events
        player.setPlayerStateChangeListener(stateChangeListener)
        // Reads durationMillis right after loadVideo is called and stores it in seconds through
        // updateDuration.
        updateDuration(player.durationMillis)
    }
}
