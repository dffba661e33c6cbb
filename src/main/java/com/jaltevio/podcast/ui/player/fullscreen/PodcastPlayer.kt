/*
 * Defines what the full-screen podcast player store accepts and emits: intents sent in by the
 * screen, player states it can be in, and one-off side effects sent back. Most intents carry the
 * MediaControllerCompat that the action targets. The Label types also serve as the store state,
 * since PodcastPlayerFactory starts the store at Label.Loading.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import store.Mvi
import kotlinx.coroutines.flow.f_2

/**
 * Binds the three nested types to Mvi as its type arguments, in the order intents, labels, side
 * effects.
 */
interface PodcastPlayer : Mvi<PodcastPlayer.Intent2, PodcastPlayer.Label, PodcastPlayer.PlayerSideEffect> {

    sealed class Intent2 {
        data class LoadPodcast(val mediaController: MediaControllerCompat) : Intent2()

        /**
         * The browser and description are nullable, so whatever handles this intent must cope with
         * either being absent.
         */
        data class SetupPodcastPlayer(
            val mediaBrowserCompat: MediaBrowserCompat?,
            val mediaDescription: MediaDescriptionCompat?,
            val openedFromCard: Boolean,
            val playerImageWidth: Int
        ) : Intent2()

        /**
         * Like UnregisterCallback below, this takes a nullable target, unlike the playback intents
         * that need a non-null controller.
         */
        data class ConnectService(
            val mediaBrowser: MediaBrowserCompat?,
            val onConnectedListener: f_2<Any>
        ) : Intent2()

        data class UnregisterCallback(val mediaController: MediaControllerCompat?) : Intent2()
        data class OnPlayOrPause(val mediaController: MediaControllerCompat) : Intent2()
        data class OnSeekForward(val mediaController: MediaControllerCompat) : Intent2()
        data class OnSeekBackward(val mediaController: MediaControllerCompat) : Intent2()
        data class OnSkipToNext(val mediaController: MediaControllerCompat) : Intent2()
        data class OnSkipToPrevious(val mediaController: MediaControllerCompat) : Intent2()
        /**
         * Carries no controller or position; only OnSeekBarStop supplies the progress value to act
         * on.
         */
        object OnSeekBarStart : Intent2()
        data class OnSeekBarStop(
            val mediaController: MediaControllerCompat,
            val progress: Int
        ) : Intent2()
    }

    /**
     * Only Error holds data, and its errorMessage may itself be null.
     */
    sealed class Label {
        object Loading : Label()
        data class Error(val errorMessage: String?) : Label()
        object Paused : Label()
        object Ready : Label()
        object Ended : Label()
        object Stopped : Label()
        object Closed : Label()
    }

    /**
     * Most effects carry values for a single UI element, while Reset, Connected and Disconnected
     * carry no data.
     */
    sealed class PlayerSideEffect {
        data class SetReadOnlyMode(val readOnlyMode: Boolean) : PlayerSideEffect()
        object Reset : PlayerSideEffect()
        data class SetMediaDescription(
            val title: CharSequence?,
            val description: CharSequence?,
            val formattedDate: String?
        ) : PlayerSideEffect()

        data class SetImage(val artUrl: String?) : PlayerSideEffect()
        data class SetSeekBarProgress(val currentPosition: Int) : PlayerSideEffect()
        /**
         * The duration comes both as an Int and as an optional preformatted string, so the two can
         * be shown independently.
         */
        data class SetSeekBarDuration(
            val duration: Int,
            val formattedDuration: String?
        ) : PlayerSideEffect()

        data class SetSkipNextVisible(val visible: Boolean) : PlayerSideEffect()
        data class SetSkipPreviousVisible(val visible: Boolean) : PlayerSideEffect()

        object Connected : PlayerSideEffect()
        object Disconnected : PlayerSideEffect()
    }


}
