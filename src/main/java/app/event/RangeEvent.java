/*
 * Immutable event with a start and an end double; only end has a getter, and nothing checks that
 * start is at most end.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class RangeEvent extends PlayerEvent {

    private final double start;
    private final double end;

    public RangeEvent(@NonNull ErrorType player, double start, double end) {
        super(player);
        this.start = start;
        this.end = end;
    }

    public double getEnd() {
        return end;
    }
}
