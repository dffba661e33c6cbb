/*
 * Holds a list of session queue items and a position in it, and reports changes through
 * QueueListener. Callers replace the queue by media id or with a random list, or move through it
 * with skipBy or selectByQueueId. They then call updateCurrentMetadata, which looks the current
 * item up in PodcastsProvider and passes its metadata to the listener, loading artwork
 * asynchronously when only a URI is known. The queue starts empty, so getCurrentItem returns null
 * until a queue has been set.
 */
package app.playback3

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import app.podcast.res.R
import logging.Logger
import podcast.media.PodcastsProvider
import podcast.util.ArtworkLoader
import podcast.util.QueueUtils
import java.util.Collections
import kotlin.math.max

/**
 * Simple data provider for queues. Keeps track of a current queue and a current index in the queue.
 * Handles skipping to the next and previous items and setting the current media.
 */
class PlayQueue(
    private val context: Context,
    private val podcastsProvider: PodcastsProvider,
    private val listener: QueueListener,
) {
    /**
     * Starts as an empty synchronized list in init and is only ever replaced as a whole by
     * setQueue.
     */
    private var queue: List<QueueItem>
    var currentIndex = 0
        private set
    private val resources: Resources

    interface QueueListener {
        fun onQueueEmpty()
        fun onQueueChanged(title: String?, newQueue: List<QueueItem>)
        fun onMetadataUpdated(metadata: MediaMetadataCompat)
        fun onIndexChanged(index: Int)
    }

    fun getCurrentItem(): QueueItem? {
        return if (!QueueUtils.isValidIndex(currentIndex, queue)) {
            null
        } else queue[currentIndex]
    }

    /**
     * An id that is not in the queue leaves the selection unchanged, because setCurrentIndex
     * ignores any index outside the list.
     */
    fun selectByQueueId(id: Long) {
        setCurrentIndex(QueueUtils.indexOfQueueId(queue, id))
    }

    fun setQueueFromMusic(mediaId: String) {
        Logger.d("setQueueFromMusic %s", mediaId)
        // Reuses the existing queue when it already holds the media id; otherwise a fresh queue is
        // built from the provider and positioned on that id.
        if (!trySelectMediaId(mediaId)) {
            // If we could not select that mediaId then we create a new list
            val queueTitle = resources.getString(R.string.queue_title)
            val trackList = QueueUtils.createQueue(podcastsProvider)
            setQueue(queueTitle, trackList, mediaId)
        }
        updateCurrentMetadata()
    }

    fun setRandomQueue() {
        val title = resources.getString(R.string.random_queue_title)
        val trackList = QueueUtils.createRandomQueue(podcastsProvider)
        setQueueWithTitle(title, trackList)
        updateCurrentMetadata()
    }

    /**
     * Moves forward with wrap-around but never back past the start. With 3 items at index 2,
     * skipBy(1) gives 3 % 3 = 0 and returns true; at index 0, skipBy(-1) gives -1 and returns
     * false. Unlike setCurrentIndex, it does not call onIndexChanged.
     */
    fun skipBy(amount: Int): Boolean {
        var nextIndex = currentIndex + amount
        if (nextIndex < 0) {
            return false
        }
        if (queue.isEmpty()) {
            return false
        }
        nextIndex %= queue.size
        if (!QueueUtils.isValidIndex(nextIndex, queue)) {
            Logger.e(QueueIndexException(amount, currentIndex, queue.size))
            return false
        }
        currentIndex = nextIndex
        return true
    }

    fun updateCurrentMetadata() {
        val currentItem = getCurrentItem()
        if (currentItem == null) {
            Logger.w("Current music is null")
            listener.onQueueEmpty()
            return
        }
        val musicId = currentItem.description.mediaId
        // A media id the provider cannot resolve throws IllegalArgumentException instead of
        // reporting an empty queue.
        val metadata = podcastsProvider.getMetadata(musicId!!)
            ?: throw IllegalArgumentException("Invalid musicId $musicId")
        listener.onMetadataUpdated(metadata)
        // Load the artwork when only its URI is known
        if (metadata.description.iconBitmap == null &&
            metadata.description.iconUri != null
        ) {
            val albumUri = metadata.description.iconUri.toString()
            ArtworkLoader.instance().load(context, albumUri, object : ArtworkLoader.ArtworkCallback {
                override fun onArtworkLoaded(url: String?, bitmap: Bitmap?, icon: Bitmap?) {
                    podcastsProvider.updateArt(musicId, bitmap, icon)

                    // If we are still playing the same music
                    val currentId = getCurrentItem()?.description?.mediaId
                    // The artwork arrives later, so the refreshed metadata is sent only if the
                    // same item is still current; the provider's art is updated either way.
                    if (musicId == currentId) {
                        listener.onMetadataUpdated(podcastsProvider.getMetadata(musicId)!!)
                    }
                }
            })
        }
    }

    private fun setCurrentIndex(index: Int) {
        if (index in queue.indices) {
            currentIndex = index
            listener.onIndexChanged(index)
        }
    }

    private fun trySelectMediaId(mediaId: String): Boolean {
        val index = QueueUtils.indexOfMediaId(queue, mediaId)
        setCurrentIndex(index)
        return index >= 0
    }

    private fun setQueue(
        title: String?,
        queue: List<QueueItem>,
        mediaId: String?,
    ) {
        this.queue = queue
        // A negative result from indexOfMediaId is clamped to 0 on the next line, so the new queue
        // then starts at its first item; only onQueueChanged is sent, not onIndexChanged.
        currentIndex = if (mediaId != null) {
            QueueUtils.indexOfMediaId(queue, mediaId)
        } else {
            0
        }
        currentIndex = max(currentIndex, 0)
        listener.onQueueChanged(title, queue)
    }

    private fun setQueueWithTitle(
        title: String?,
        queue: List<QueueItem>,
    ) {
        setQueue(title, queue, null)
    }

    init {
        resources = context.resources
        queue = Collections.synchronizedList(ArrayList())
    }
}
