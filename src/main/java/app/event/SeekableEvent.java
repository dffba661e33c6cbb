/*
 * Carries one boolean seekable flag with the error value, returned unchanged by getSeekable.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class SeekableEvent extends PlayerEvent {

    private final boolean seekable;

    public SeekableEvent(@NonNull ErrorType error, boolean seekable ) {
        super( error );
        this.seekable = seekable;
    }

    public boolean getSeekable() {
        return seekable;
    }

}
