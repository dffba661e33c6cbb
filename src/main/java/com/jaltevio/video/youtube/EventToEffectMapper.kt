/*
 * Turns each player event from the video screen into the store intent it triggers, as a plain
 * function that the view model applies to the event stream.
 */
package com.jaltevio.video.youtube

internal object EventToEffectMapper : (VideoEvent) -> YoutubeFeature.Intent {
    override fun invoke(event: VideoEvent): YoutubeFeature.Intent {
        // The when is the return value, so every VideoEvent case needs a branch here.
        return when (event) {
            VideoEvent.OnVideoResumed -> YoutubeFeature.Intent.ResumeVideoIntent
            // A freshly loaded video maps to a pause intent, and the buffering event, which the
            // fragment raises when an ad starts, maps to ad-start tracking.
            VideoEvent.OnVideoLoaded -> YoutubeFeature.Intent.PauseVideoIntent
            VideoEvent.OnVideoEnded -> YoutubeFeature.Intent.ReleaseVideoIntent
            is VideoEvent.OnVideoError -> YoutubeFeature.Intent.TrackVideoError(event.message)
            VideoEvent.OnVideoBuffering -> YoutubeFeature.Intent.TrackVideoAdStartIntent
            is VideoEvent.SetupVideoAnalytics -> YoutubeFeature.Intent.SetupVideoAnalytics(event.videoInput)
            is VideoEvent.OnVideoInitializationSuccess -> YoutubeFeature.Intent.SetupPlayer(
                event.youTubePlayer,
                event.stateChangeListener,
                event.fullScreenListener,
                event.videoId,
                event.wasRestored,
            )
        }
    }
}
