/*
 * Base event for timed playlist tags: an id, a start time and a duration, all stored as given.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class DateRangeTag extends PlayerEvent {

    public enum DateRangeType {
        UNKNOWN,
        DATE_RANGE,
        PROGRAM_DATE_TIME
    }

    private final String id;
    private final double startTime;
    private final double duration;

    public DateRangeTag(@NonNull ErrorType error, @NonNull String id, double startTime, double duration ) {
        super( error );
        this.id = id;
        this.startTime = startTime;
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Returns UNKNOWN in this class whatever the fields hold.
     */
    public DateRangeType getType() {
        return DateRangeType.UNKNOWN;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public double getStartTime() {
        return startTime;
    }

}
