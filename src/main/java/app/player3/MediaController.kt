/*
 * Lifecycle contract for a playback connection: create, start, stop and destroy, plus a flow that
 * signals connection.
 */
package app.player3

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.Flow

interface MediaController {
    val mediaBrowser: MediaBrowserCompat?
    fun onConnected(): Flow<Any>
    fun create()
    fun start()
    fun stop()
    fun destroy()
}
