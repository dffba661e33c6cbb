/*
 * Carries one boolean active flag with the error value, returned unchanged by getActive.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class FlagEvent extends PlayerEvent {

    private final boolean active;

    public FlagEvent(@NonNull ErrorType error, boolean active ) {
        super( error );
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

}
