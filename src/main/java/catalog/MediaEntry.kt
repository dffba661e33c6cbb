/*
 * Pairs a fixed media id with metadata that only updateMetadata can replace, because the setter is
 * private.
 */
package catalog

import android.support.v4.media.MediaMetadataCompat

/** One catalogue item: its media id and current metadata. */
class MediaEntry(val musicId: String, metadata: MediaMetadataCompat) {
    var metadata: MediaMetadataCompat = metadata
        private set

    fun updateMetadata(metadata: MediaMetadataCompat) {
        this.metadata = metadata
    }
}
