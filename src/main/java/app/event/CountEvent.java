/*
 * Carries a single integer count, stored as given without range checks, plus the error value.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class CountEvent extends PlayerEvent {

    private final int count;

    public CountEvent(@NonNull ErrorType error, int count ) {
        super( error );
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
