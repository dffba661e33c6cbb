/*
 * Immutable event carrying one non-null warning message string, which has no getter.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class WarningEvent extends PlayerEvent {
    private final String message;

    public WarningEvent(@NonNull ErrorType player, @NonNull String message)
    {
        super(player);
        this.message = message;
    }


}
