/*
 * Messages the podcast list reducer maps to states; only Error and ShowPodcasts carry data (a
 * nullable throwable, the items).
 */
package app.podcast.ui

import app.media.FeedItem

sealed class PodcastListMsg {
    object Load: PodcastListMsg()
    object Refresh: PodcastListMsg()
    object Retry: PodcastListMsg()
    data class Error(val throwable: Throwable?): PodcastListMsg()
    data class ShowPodcasts(val podcasts: List<FeedItem>): PodcastListMsg()
    object Dismiss: PodcastListMsg()
    object Click: PodcastListMsg()

}
