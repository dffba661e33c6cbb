/*
 * Immutable event carrying one double time value, stored unchanged and returned by getTime.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class TimeEvent extends PlayerEvent {
    private final double time;
    public TimeEvent(
            @NonNull ErrorType player,
            double time
    ) {
        super(player);
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
