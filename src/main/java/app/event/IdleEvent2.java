/*
 * Event with no data of its own; only the error value reaches PlayerEvent.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class IdleEvent2 extends PlayerEvent {

    public IdleEvent2( @NonNull ErrorType error ) {
        super( error );
    }
}
