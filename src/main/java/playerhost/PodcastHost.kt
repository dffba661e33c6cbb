/*
 * Gives podcast screens the host's media browser, which may be null, a flow of connection events
 * and the mini player's visibility.
 */
package playerhost

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.Flow

/** The activity hosting the podcast screens: its media browser and mini player. */
interface PodcastHost {
    val mediaBrowser: MediaBrowserCompat?
    fun onConnected(): Flow<Any>
    fun isMiniPlayerVisible(): Boolean
}
