/*
 * Sealed set of player events: data classes carry a payload such as the error message or the
 * initialized player with its listeners, while the payload-free events are singleton objects
 * matched by identity.
 */
package com.jaltevio.video.youtube

import com.google.android.youtube.player.YouTubePlayer
import com.jaltevio.video.util.VideoInput

sealed class VideoEvent {
    data class SetupVideoAnalytics(val videoInput: VideoInput) : VideoEvent()

    data class OnVideoInitializationSuccess(
        val youTubePlayer: YouTubePlayer,
        val stateChangeListener: YouTubePlayer.PlayerStateChangeListener,
        val fullScreenListener: YouTubePlayer.OnFullscreenListener,
        val videoId: String?,
        val wasRestored: Boolean
    ) : VideoEvent()

    data class OnVideoError(val message: String) : VideoEvent()
    object OnVideoEnded : VideoEvent()
    object OnVideoLoaded : VideoEvent()
    object OnVideoResumed : VideoEvent()
    object OnVideoBuffering : VideoEvent()
}
