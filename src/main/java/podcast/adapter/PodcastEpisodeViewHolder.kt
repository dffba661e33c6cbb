/*
 * Binds a PodcastCard item view and exposes two click streams, from the whole card and from its
 * media button, each throttled and mapped to a PodcastItemEvent carrying the item view and the
 * PodcastItem.
 */
package podcast.adapter

import app.coroutines.throttleFirst
import app.media.FeedItem as PodcastModel
import app.podcast.ui.PodcastItemEvent
import app.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PodcastEpisodeViewHolder(podcastCard: PodcastCard) : PodcastViewHolder(podcastCard) {

    override fun bind(podcastModel: PodcastModel) {
        // The cast holds because the only constructor argument is a PodcastCard.
        val podcastCard = itemView as PodcastCard
        podcastCard.bind(podcastModel as PodcastModel.PodcastItem)
    }

    fun getMediaClicks(podcastModel: PodcastModel): Flow<PodcastItemEvent> {
        val podcastCard = itemView as PodcastCard

        return podcastCard.getMediaClicks()
            .throttleFirst(1000L)
            .map {
                PodcastItemEvent.MediaButton(
                    itemView,
                    podcastModel = podcastModel as PodcastModel.PodcastItem
                )
            }
    }

    /**
     * Listens on the whole card, not just a button.
     */
    fun getTeaserClicks(podcastModel: PodcastModel): Flow<PodcastItemEvent> {
        return itemView.clicks()
            .throttleFirst(1000L)
            .map {
                PodcastItemEvent.Teaser(
                    itemView,
                    podcastModel = podcastModel as PodcastModel.PodcastItem
                )
            }
    }

    companion object {
    }
}
