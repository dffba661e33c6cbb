/*
 * Wraps one Metadata object with the error value; no getter exposes it here.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.meta.Metadata;

import player.ErrorType;

public class MetadataEvent extends PlayerEvent {
    private final Metadata metadata;

    public MetadataEvent(@NonNull ErrorType error, @NonNull Metadata metadata ) {
        super( error );
        this.metadata = metadata;
    }

}
