/*
 * Pairs an integer index with a start and end value. The constructor takes them in the order
 * index, start, end and stores them unchecked, so start may exceed end.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class IndexedRangeEvent extends PlayerEvent {

    private final int index;
    private final double end;
    private final double start;

    public IndexedRangeEvent(@NonNull ErrorType error, int index, double start, double end) {
        super( error );
        this.index = index;
        this.start = start;
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    public double getEnd() {
        return end;
    }

    public double getStart() {
        return start;
    }

}
