/*
 * Loads podcast episodes from the article repository, maps each one to MediaMetadataCompat, and
 * serves them to a media browser as one flat list under a single root id. retrieveMediaAsync runs
 * the load on the io dispatcher and tracks its progress in state. mediaList keeps the load order
 * for browsing, while mediaMap indexes the same metadata by media id for lookup, shuffling and art
 * updates. Calls that arrive during a load queue their callbacks, and the one running load answers
 * them all. The track views stay empty until state reaches INITIALIZED.
 */
package podcast.media

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
import android.support.v4.media.MediaMetadataCompat
import app.topic2.TopicArticleRepository
import catalog.MediaCallback
import catalog.MediaEntry
import catalog.MediaIdValidator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import podcast.data.EpisodeMapper
import result.Err
import result.Ok
import result.apiRunCatching
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class PodcastsProvider(
    private val repository: TopicArticleRepository,
    private val podcastMapper: EpisodeMapper,
    private val ioContext: CoroutineDispatcher,
    private val mainContext: CoroutineDispatcher
) {
    /**
     * Keeps tracks in the order the repository returned them and is cleared at the start of each
     * load.
     */
    private val mediaList = mutableListOf<MediaMetadataCompat>()
    /**
     * Keyed by METADATA_KEY_MEDIA_ID, so a later episode with the same id replaces the earlier
     * entry here while both stay in mediaList.
     */
    private val mediaMap = ConcurrentHashMap<String, MediaEntry>()

    // Callbacks of the calls made while a load runs; that load answers them all when it ends.
    private val pendingCallbacks = mutableListOf<MediaCallback?>()

    /**
     * Volatile so that other threads see changes made by the load coroutine without holding the
     * lock.
     */
    @Volatile
    var state: InitState = InitState.NON_INITIALIZED
        private set

    val isInitializing: Boolean
        get() = state == InitState.INITIALIZING

    val isInitialized: Boolean
        get() = state == InitState.INITIALIZED

    private fun MediaMetadataCompat.toMediaItem() =
        MediaBrowserCompat.MediaItem(description, FLAG_PLAYABLE)

    val mediaTracks: List<MediaMetadataCompat>
        get() = if (state != InitState.INITIALIZED) {
            emptyList()
        } else {
            mediaList
        }


    /**
     * An Err result becomes an empty iterator, so retrieveMedia then finishes with no tracks
     * instead of failing.
     */
    private suspend fun getMediaTracksIterator(): Iterator<MediaMetadataCompat> =
        when (val episodes = apiRunCatching { repository.getArticles().map { podcastMapper.map(it) }.listIterator() }) {
            is Ok -> episodes.value
            is Err -> Collections.emptyIterator()
        }


    private fun onRetrieveError(callback: MediaCallback?, e: Throwable) {
        Logger.e(e)
        callback?.onResult(false)
    }

    private fun onMediaRetrieved(callback: MediaCallback?) {
        Logger.d("#onMediaRetrieved")
        callback?.onResult(state == InitState.INITIALIZED)
    }

    private suspend fun retrieveMedia() {
        Logger.d("#retrieveMedia")

        val tracks = getMediaTracksIterator()
        mediaList.clear()
        while (tracks.hasNext()) {
            val metadata = tracks.next()
            val musicId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            mediaMap[musicId] = MediaEntry(musicId, metadata)
            mediaList.add(metadata)
        }
    }

    /**
     * Only a valid, non-empty MEDIA_ID_ROOT yields children, namely every loaded track as a
     * playable item. Any other id gives an empty list.
     */
    fun getChildren(mediaId: String?): List<MediaBrowserCompat.MediaItem> {
        val res = mutableListOf<MediaBrowserCompat.MediaItem>()

        if (!mediaId.isNullOrEmpty() && MediaIdValidator.isValid(mediaId)) {
            when (mediaId) {
                MEDIA_ID_ROOT -> {
                    val iterator = mediaTracks.listIterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next().toMediaItem()
                        res.add(item)
                    }
                }
                else -> Logger.w("Skipping unmatched mediaId: %s", mediaId)
            }
        }
        return res
    }


    /**
     * Returns null for any id that has no entry in mediaMap.
     */
    fun getMetadata(mediaId: String): MediaMetadataCompat? =
        if (mediaMap.containsKey(mediaId)) mediaMap[mediaId]?.metadata else null

    fun getShuffledTracks(): Iterable<MediaMetadataCompat> =
        if (state != InitState.INITIALIZED) {
            emptyList()
        } else {
            // Copies the values into a new list sized to the map before shuffling, so the order of
            // neither mediaMap nor mediaList changes.
            mediaMap.values.mapTo(ArrayList(mediaMap.size)) { it.metadata }.apply {
                shuffle()
            }
        }

    @SuppressLint("CheckResult")
    @Synchronized
    fun retrieveMediaAsync(callback: MediaCallback?, force: Boolean = false) {
        Logger.d("retrieveMediaAsync called")
        // With force false and a finished load, the call answers true at once. A null callback
        // just returns.
        if (!force && state == InitState.INITIALIZED) {
            callback ?: return
            Logger.d("Already initialised")
            callback.onResult(true)
            return
        }

        // Forcing drops the state to NON_INITIALIZED, so the check below starts a new load even
        // when one is already running.
        if (force) {
            state = InitState.NON_INITIALIZED
        }

        // This stops a second load from starting while one is INITIALIZING; its callback waits
        // for the running load.
        pendingCallbacks.add(callback)
        // Example: call A sets INITIALIZING and launches the load. Call B then queues its callback
        // and returns here. When the load ends, takePendingCallbacks hands back [A, B].
        if (state != InitState.NON_INITIALIZED) {
            return
        }
        state = InitState.INITIALIZING

        CoroutineScope(ioContext).launch {
            // The state is INITIALIZING while retrieveMedia runs and becomes INITIALIZED only after
            // loading returns. If loading throws, the outer catch resets the state to
            // NON_INITIALIZED and reports false.
            flow {
                retrieveMedia()
                // Moves the state through INITIALIZING to INITIALIZED once the tracks are loaded
                flowOf(Unit)
                    .onStart { state = InitState.INITIALIZING }
                    .onCompletion { state = InitState.INITIALIZED }
                    .catch { state = InitState.NON_INITIALIZED }
                    .collect()
                emit(Unit)
            }
                .catch {
                    state = InitState.NON_INITIALIZED
                    takePendingCallbacks().forEach { callback -> onRetrieveError(callback, it) }
                }
                .collect {
                    // Success callbacks run on mainContext, while the catch above answers failures
                    // on the io dispatcher.
                    withContext(mainContext) {
                        takePendingCallbacks().forEach { onMediaRetrieved(it) }
                    }
                }

        }
    }

    /**
     * Copies and clears the list under the same lock as retrieveMediaAsync, so each queued
     * callback lands in exactly one batch.
     */
    @Synchronized
    private fun takePendingCallbacks(): List<MediaCallback?> =
        pendingCallbacks.toList().also { pendingCallbacks.clear() }

    /**
     * Builds a copy of the stored metadata with the album art and display icon replaced, and
     * passes it to the matching entry in mediaMap.
     */
    @Synchronized
    fun updateArt(musicId: String, albumArt: Bitmap?, icon: Bitmap?) {
        val metadata = getMetadata(musicId)

        val updatedMetadata = MediaMetadataCompat.Builder(metadata)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
            .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, icon)
            .build()

        val mediaEntry = mediaMap[musicId]
            ?: throw IllegalStateException("Unexpected error: Inconsistent data structures in PodcastsProvider")

        mediaEntry.updateMetadata(updatedMetadata)
    }

    enum class InitState {
        NON_INITIALIZED, INITIALIZING, INITIALIZED
    }

    companion object {
        /**
         * The only parent id for which getChildren returns items.
         */
        private const val MEDIA_ID_ROOT = "__ROOT__"
    }
}
