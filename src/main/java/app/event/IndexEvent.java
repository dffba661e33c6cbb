/*
 * Carries one integer index with the error value; no bounds are checked when it is stored.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class IndexEvent extends PlayerEvent {

    private final int index;

    public IndexEvent( @NonNull ErrorType error, int index ) {
        super( error );
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
