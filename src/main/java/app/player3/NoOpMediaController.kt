/*
 * Implements MediaController with no behaviour. mediaBrowser is always null, onConnected completes
 * without emitting, and the lifecycle calls do nothing, so callers must cope with a null browser.
 */
package app.player3

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * For flavours without podcasts: no browser, never connects.
 */
class NoOpMediaController : MediaController {
    override val mediaBrowser: MediaBrowserCompat? = null
    override fun onConnected(): Flow<Any> = emptyFlow()
    override fun create() {}
    override fun start() {}
    override fun stop() {}
    override fun destroy() {}
}
