/*
 * Defines the closed set of actions the fullscreen player screen can send. Most events carry the
 * MediaControllerCompat to act on, so a handler uses the controller passed in. Being sealed, a
 * when over these events can be exhaustive.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat

sealed class PlayerEvent {

    /**
     * This is the only event that carries a MediaBrowserCompat and a MediaDescriptionCompat
     * instead of a controller; both may be null, so a handler must check them.
     */
    data class SetupPodcastPlayer(
        val mediaBrowserCompat: MediaBrowserCompat?,
        val mediaDescription: MediaDescriptionCompat?,
        val openedFromCard: Boolean,
        val playerImageWidth: Int
    ) : PlayerEvent()

    data class LoadPodcast(val mediaController: MediaControllerCompat) : PlayerEvent()
    /**
     * Unlike the other controller events, this one allows a null controller.
     */
    data class UnregisterCallback(val mediaController: MediaControllerCompat?) : PlayerEvent()
    data class OnSkipToNextClicked(val mediaController: MediaControllerCompat) : PlayerEvent()
    data class OnSkipToPreviousClicked(val mediaController: MediaControllerCompat) : PlayerEvent()
    data class OnSeekForwardClicked(val mediaController: MediaControllerCompat) : PlayerEvent()
    data class OnSeekBackwardClicked(val mediaController: MediaControllerCompat) : PlayerEvent()
    /**
     * Carries the seek bar's progress value with the controller.
     */
    data class OnSeekBarStopTouched(val mediaController: MediaControllerCompat, val progress: Int) : PlayerEvent()
    data class OnPlayOrPauseButtonClicked(val mediaController: MediaControllerCompat) : PlayerEvent()
    object Idle : PlayerEvent()
}
