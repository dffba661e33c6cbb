/*
 * Carries a start and end value as doubles with the error value. Both are stored as given, so
 * nothing checks that start comes before end.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class TimeRangeEvent extends PlayerEvent {

    private final double start;
    private final double end;

    public TimeRangeEvent(@NonNull ErrorType error, double start, double end ) {
        super(error );
        this.start = start;
        this.end = end;
    }

    public double getEnd() {
        return end;
    }

    public double getStart() {
        return start;
    }

}
