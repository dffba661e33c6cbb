/*
 * Wraps a single media session change, either new metadata or a new playback state. The private
 * constructor forces creation through the two factory methods, and each factory leaves the other
 * field null.
 */
package app.media

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

class MediaControllerUpdate private constructor(private val metadata: MediaMetadataCompat?,
                                                val state: PlaybackStateCompat?) {

    companion object Factory {
        fun fromMetadata(metadata: MediaMetadataCompat): MediaControllerUpdate {
            return MediaControllerUpdate(metadata, null)
        }

        fun fromState(state: PlaybackStateCompat): MediaControllerUpdate {
            return MediaControllerUpdate(null, state)
        }
    }

    /**
     * A field that is absent prints as "null", which shows which factory built the update.
     */
    override fun toString(): String {
        return "MediaControllerUpdate{" +
                "metadata=" + metadata +
                ", state=" + state +
                '}'.toString()
    }
}
