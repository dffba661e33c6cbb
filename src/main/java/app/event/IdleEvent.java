/*
 * Payload-free event; only the ErrorType passed to PlayerEvent is kept.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class IdleEvent extends PlayerEvent {

    public IdleEvent(
            @NonNull ErrorType player
    ){
        super(player);
    }

}
