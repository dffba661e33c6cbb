/*
 * DateRangeTag subtype whose getType reports PROGRAM_DATE_TIME. Beyond the id and min/max bounds
 * passed to the superclass, it adds one non-null Date, unlike DateRangeEvent, whose Date may be
 * null.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.Date;

import player.ErrorType;

public class ProgramDateTimeEvent extends DateRangeTag {
    private final Date date;

    public ProgramDateTimeEvent(@NonNull ErrorType player, @NonNull String id, double min, double max, @NonNull Date date)
    {
        super(player, id, min, max);
        this.date = date;
    }

    @Override
    @NonNull
    public DateRangeType getType() {
        return DateRangeType.PROGRAM_DATE_TIME;
    }

    @NonNull
    public Date getDate() {
        return date;
    }
}
