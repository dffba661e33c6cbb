/*
 * Declares the MVIKotlin store contract for the YouTube screen: callers send Intent values and
 * observe State, and they get no labels because the label type is Nothing.
 */
package com.jaltevio.video.youtube

import com.google.android.youtube.player.YouTubePlayer
import com.jaltevio.video.util.VideoInput
import com.jaltevio.video.youtube.YoutubeFeature.Intent
import com.jaltevio.video.youtube.YoutubeFeature.State
import com.arkivanov.mvikotlin.core.store.Store

interface YoutubeFeature : Store<Intent, State, Nothing> {
    sealed class Intent {
        data class SetupVideoAnalytics(val videoInput: VideoInput) : Intent()
        /**
         * Carries the player and listeners from a successful initialization, and YoutubeExecutor
         * applies them in loadAndPlay.
         */
        data class SetupPlayer(val youTubePlayer: YouTubePlayer,
                               val stateChangeListener: YouTubePlayer.PlayerStateChangeListener,
                               val fullScreenListener: YouTubePlayer.OnFullscreenListener,
                               val videoId: String?,
                               val wasRestored: Boolean)
            : Intent()

        data class TrackVideoError(val message: String) : Intent()
        object TrackVideoAdStartIntent : Intent()
        object PauseVideoIntent : Intent()
        object ResumeVideoIntent : Intent()
        object ReleaseVideoIntent : Intent()
    }

    sealed class State {
        object Idle : State()
        /**
         * license holds whatever PlayerSetup.SetupPlayer carried, which the executor fills from
         * flavorConfig.environment.
         */
        data class Initializing(val license: String) : State()
    }
}
