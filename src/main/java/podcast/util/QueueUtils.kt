/*
 * Builds media session queues from the podcast catalogue and finds items in them; both lookups
 * return -1 when nothing matches.
 */
package podcast.util

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import podcast.media.PodcastsProvider

object QueueUtils {
    /**
     * A null queue, or an index outside 0 until size, is invalid.
     */
    fun isValidIndex(index: Int, queue: List<QueueItem>?): Boolean = queue != null && index in queue.indices

    fun indexOfQueueId(queue: List<QueueItem>, queueId: Long): Int = queue.indexOfFirst { it.queueId == queueId }

    fun indexOfMediaId(queue: List<QueueItem>, mediaId: String): Int = queue.indexOfFirst { it.description.mediaId == mediaId }

    /** All episodes of the catalogue, in its order. */
    fun createQueue(provider: PodcastsProvider): List<QueueItem> = toQueue(provider.mediaTracks)

    fun createRandomQueue(provider: PodcastsProvider): List<QueueItem> = toQueue(provider.getShuffledTracks())

    /**
     * Queue ids are positions in the given order, so in a shuffled queue id 0 is the first
     * shuffled track.
     */
    private fun toQueue(tracks: Iterable<MediaMetadataCompat>): List<QueueItem> =
        tracks.mapIndexed { index, track -> QueueItem(track.description, index.toLong()) }
}
