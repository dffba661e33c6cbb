/*
 * Two events on a podcast item, Teaser and MediaButton, each carrying a View and the podcast item
 * it concerns.
 */
package app.podcast.ui

import android.view.View
import app.media.FeedItem

sealed class PodcastItemEvent {
    abstract val podcastModel: FeedItem.PodcastItem

    data class Teaser(val view: View, override val podcastModel: FeedItem.PodcastItem) : PodcastItemEvent()
    data class MediaButton(val view: View, override val podcastModel: FeedItem.PodcastItem) : PodcastItemEvent()
}
