/*
 * Event with no data of its own beyond the error value passed to PlayerEvent.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class BufferingEvent extends PlayerEvent {

    public BufferingEvent( @NonNull ErrorType error ) {
        super( error );
    }

}
