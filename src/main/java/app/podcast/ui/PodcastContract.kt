/*
 * Defines the typed vocabulary of a podcast screen as the three type arguments of Mvi: Action
 * values carry requests with their media browser, controller and flow inputs, State values
 * describe what the screen shows, and Effect values name outputs such as starting the player,
 * showing a snackbar or launching an Intent.
 */
package app.podcast.ui

import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import app.media.FeedItem
import mvi.Mvi
import kotlinx.coroutines.flow.Flow

interface PodcastContract  : Mvi<PodcastContract.Action,PodcastContract.State,PodcastContract.Effect> {
    /**
     * The suppression applies to the whole State hierarchy, including every nested object and data
     * class.
     */
    @Suppress("UNUSED")
    sealed class State{
        object Initial : State()
        object Loading : State()
        object Empty : State()
        object Ready : State()
        object Refreshing : State()
        object Dismiss : State()
        object Click : State()
        /**
         * The cause is nullable, so an error state can exist without a throwable.
         */
        data class Error( val throwable : Throwable? ) : State()
        /**
         * The type allows an empty list here, separately from the Empty object.
         */
        data class ShowPodcasts( val podcasts : List<FeedItem> ) : State()
    }

    sealed class Effect {
        /**
         * A null description is allowed, so a start request may carry no media details.
         */
        data class StartPodcastPlayer( val mediaDescription : MediaDescriptionCompat? ) : Effect()
        object Dismiss : Effect()
        object Back : Effect()
        object Finish : Effect()
        data class SnackBarError( val error : String ) : Effect()
        /**
         * As a plain class rather than a data class, equality is by reference, so two LaunchIntent
         * effects with the same intent are not equal.
         */
        class LaunchIntent( val intent: Intent ) : Effect()
    }

    sealed class Action {
        data class OpenPodcast(
            val podcastModel: FeedItem.PodcastItem
        ) : Action()

        data class PlayPodcast(
            val podcastModel: FeedItem.PodcastItem,
            val mediaController: MediaControllerCompat
        ) : Action()

        data class SetupData(
            val topicKey: String,
            val mediaBrowser: MediaBrowserCompat?,
        ) : Action()

        data class ConnectService(
            val mediaBrowser: MediaBrowserCompat?,
            val onConnectedListener : Flow< Any >
        ) : Action()

        /**
         * The controller is nullable here, unlike in PlayPodcast and LoadPodcasts, which require
         * one.
         */
        data class UnregisterCallback(
            val controller: MediaControllerCompat?
            ) : Action()

        data class LoadPodcasts(
            val controller: MediaControllerCompat,
            val swipeToRefreshListener : Flow<Int?>
        ) : Action()

        data class RetrievePlayStoreIntent(
            val packageName: String
        ) : Action()
    }

}
