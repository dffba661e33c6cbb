package podcast

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.Flow

/** The activity that holds the podcast media browser, as the podcast screens see it. */
interface MediaBrowserParentActivity {
    val mediaBrowser: MediaBrowserCompat

    /** Emits once the media browser has connected. */
    fun onConnected(): Flow<Any>

    fun isMiniPlayerVisible(): Boolean

    fun hideMiniPlayer()

    /** The full player was closed: the mini player may show again. */
    fun onPodcastsResult()
}
