/*
 * Callback interface that receives an ExoPlayer Metadata object.
 */
package player.listeners;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
