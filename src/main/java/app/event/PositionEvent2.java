/*
 * Carries one position value as a double with the error value; it has no getter here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class PositionEvent2 extends PlayerEvent {

    private final double position;

    public PositionEvent2( @NonNull ErrorType error, double position ) {
        super( error );
        this.position = position;
    }

}
