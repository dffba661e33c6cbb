/*
 * Carries one boolean enabled flag with the error value; getEnabled returns it unchanged.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class EnabledEvent extends PlayerEvent {

    private final boolean enabled;

    public EnabledEvent(@NonNull ErrorType error, boolean enabled ) {
        super( error );
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
