/*
 * Lists the screen's input events, whose variants have the same fields as PodcastContract.Action,
 * with clicks matching OpenPodcast and PlayPodcast, and with no counterpart to ConnectService.
 */
package app.podcast.ui

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import app.media.FeedItem
import kotlinx.coroutines.flow.Flow

sealed class PodcastEvent {
    data class OnPodcastClicked(
        val podcastModel: FeedItem.PodcastItem
    ) : PodcastEvent()

    /**
     * The controller must be non-null here, unlike in UnregisterCallback.
     */
    data class OnPodcastMediaClicked(
        val podcastModel: FeedItem.PodcastItem,
        val mediaController: MediaControllerCompat
    ) : PodcastEvent()

    data class SetupData(
        val topicKey: String,
        val mediaBrowser: MediaBrowserCompat?,
    ) : PodcastEvent()

    data class UnregisterCallback(
        val controller: MediaControllerCompat?
    ) : PodcastEvent()

    /**
     * The flow emits nullable Int values, as in the matching LoadPodcasts action.
     */
    data class LoadPodcasts(
        val controller: MediaControllerCompat,
        val swipeToRefreshListener : Flow<Int?>
    ) : PodcastEvent()

    data class RetrievePlayStoreIntent(
        val packageName: String
    ) : PodcastEvent()

}
