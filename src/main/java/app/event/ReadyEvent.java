/*
 * Payload-free event holding only the ErrorType kept by PlayerEvent.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class ReadyEvent extends PlayerEvent {

    public ReadyEvent(@NonNull ErrorType player)
    {
        super(player);
    }
}
