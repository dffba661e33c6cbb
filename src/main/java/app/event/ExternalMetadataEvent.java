/*
 * Wraps one ExternalMetadata object with the error value. The getter returns the same reference
 * that was passed in, so changes made through either side are shared.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import player.ErrorType;

public class ExternalMetadataEvent extends PlayerEvent {

    private final ExternalMetadata metadata;

    public ExternalMetadataEvent(@NonNull ErrorType error, @NonNull ExternalMetadata metadata) {
        super(error);
        this.metadata = metadata;
    }

    @NonNull
    public ExternalMetadata getMetadata() {
        return metadata;
    }
}
