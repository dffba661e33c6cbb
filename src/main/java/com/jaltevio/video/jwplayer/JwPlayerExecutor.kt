/*
 * Drives the JW Player store: it turns intents into analytics calls and labels for the view, and
 * builds the player config for a video. SetupPlayer starts the video and publishes PlayVideo. The
 * shouldPlay flag is set by Reset and cleared on errors, and it decides which label Retry
 * publishes.
 */
package com.jaltevio.video.jwplayer

import app.config.FlavorConfig
import analytics.contract.VideoAnalyticsTracker
import app.video.VideoExecutor
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jaltevio.video.util.VideoInput
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch

class JwPlayerExecutor(
    private val mainContext: k0_2,
    private val analytics: VideoAnalyticsTracker,
    private val flavorConfig: FlavorConfig
) : VideoExecutor<JwPlayerStore.Intent, JwPlayerAction, JwPlayerStore.State, LicenseEvent, JwPlayerStore.Label>(
    mainContext,
    analytics,
    flavorConfig
) {

    override val playerName: String = "jwplayer"
    /**
     * Starts false, so a Retry before any Reset publishes Ended.
     */
    private var shouldPlay = false

    private fun loadVideo(videoInput: VideoInput, contentUrl: String) {
        // The base class's startVideo runs before the PlayVideo label is published, so the view
        // gets the config only after that call returns.
        startVideo(videoInput)
        publish(JwPlayerStore.Label.PlayVideo(buildPlayerConfig(videoInput, contentUrl)))
    }

    private fun buildPlayerConfig(videoInput: VideoInput, contentUrl: String): PlayerConfig {
        val posterUrl = videoInput.content.imageUrl
        val description = videoInput.articleUi.socialTitle
        // Without a file URL of its own, the item's URL comes from the content URL template
        // (the video's own link is stored in the content's tweetId column) and the video id.
        val fileUrl = videoInput.content.tweetId
            .let { if (it.isNullOrEmpty()) contentUrl.format(videoInput.content.videoId) else it }

        // With tweetId empty, a template "videos/%s" and videoId 42 give the file URL "videos/42";
        // a non-empty tweetId is used as is.
        val playlistItem = PlaylistItem.Builder()
            .n(fileUrl)
            .t(posterUrl)
            .g(description)
            .build()

        return PlayerConfig.Builder()
            .playlist(listOf(playlistItem))
            .c(true)
            .d(true)
            .build()
    }

    override fun executeAction(action: JwPlayerAction, getState: () -> JwPlayerStore.State) {
        when (action) {
            is JwPlayerAction.Initialize -> {
                // Sends a SetupPlayer license event carrying the flavor's environment; the action
                // does nothing else.
                dispatch(LicenseEvent.SetupPlayer(flavorConfig.environment))
            }
        }
    }

    override fun executeIntent(intent: JwPlayerStore.Intent, getState: () -> JwPlayerStore.State) {
        when (intent) {
            is JwPlayerStore.Intent.SetupPlayer -> loadVideo(
                intent.videoInput,
                intent.contentUrl
            )
            JwPlayerStore.Intent.Pause -> trackVideoCompleted()
            JwPlayerStore.Intent.Resume -> trackVideoContentStart()
            is JwPlayerStore.Intent.TrackVideoError -> trackVideoError(intent.message)
            JwPlayerStore.Intent.Release -> trackVideoLoad()
            is JwPlayerStore.Intent.TrackVideoProgress -> trackVideoProgress(intent.videoMetadataId)
            // Reset publishes nothing; it only sets shouldPlay so the next Retry publishes Loaded.
            JwPlayerStore.Intent.Reset -> shouldPlay = true
            JwPlayerStore.Intent.Retry -> emitPlayState()
        }
    }

    private fun emitPlayState() {
        when (shouldPlay) {
            true -> publish(JwPlayerStore.Label.Loaded)
            else -> publish(JwPlayerStore.Label.Ended)
        }
    }

    override fun trackVideoCompleted() {
        super.trackVideoCompleted()
        // Reached from the Pause intent: the base tracking call runs first, then Ready is
        // published.
        publish(JwPlayerStore.Label.Ready)
    }

    override fun trackVideoContentStart() {
        super.trackVideoContentStart()
        publish(JwPlayerStore.Label.Paused)
    }

    override fun trackVideoError(message: String) {
        super.trackVideoError(message)
        // After an error, Retry publishes Ended until a later Reset.
        shouldPlay = false
    }

    private fun trackVideoProgress(progress: Int) {
        // videoAnalyticsData is read when the launched coroutine runs, not when the intent
        // arrives.
        scope.launch {
            analytics.trackVideoProgress(videoAnalyticsData, progress)
        }
    }
}
