/*
 * SetupErrorEvent that always passes null as the third argument. The two-argument form uses -1 as
 * the code when none is given.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class LabelEvent extends SetupErrorEvent {

    public LabelEvent( @NonNull ErrorType error, @NonNull String message ) {
        super( error, message, null, -1 );
    }

    public LabelEvent( @NonNull ErrorType error, @NonNull String message, int code ) {
        super( error, message, null, code );
    }

}
