/*
 * Immutable event carrying one int position, passed in as i and returned by getPosition.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class PositionEvent extends PlayerEvent {

    private final int position;

    public PositionEvent(@NonNull ErrorType player, int i) {
        super(player);
        this.position = i;
    }

    public int getPosition() {
        return position;
    }
}
