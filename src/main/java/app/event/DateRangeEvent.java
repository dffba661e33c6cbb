/*
 * Date range event built on DateRangeTag. The ErrorType, id and min/max bounds go to the
 * superclass, and this class adds a metadata map, a label, an optional Date and a double value.
 * getType reports DATE_RANGE, which lets callers tell it apart from ProgramDateTimeEvent, the
 * other DateRangeTag subtype here.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

import player.ErrorType;

public class DateRangeEvent extends DateRangeTag {

    private final Map<String, String> metadata;
    private final String label;
    private final Date date;
    private final double value;

    public DateRangeEvent(
            @NonNull ErrorType location,
            @NonNull Map<String, String> metadata,
            @NonNull String id,
            double min,
            double max,
            @NonNull String label,
            @Nullable Date date,
            double value
    )
    {
        super(location, id, min, max);
        this.metadata = metadata;
        this.label = label;
        // Date may be null, so callers of getDate must check it before use.
        this.date = date;
        this.value = value;
    }

    @Override
    public DateRangeType getType() {
        return DateRangeType.DATE_RANGE;
    }

    @NonNull
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public double getValue() {
        return value;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @Nullable
    public Date getDate() {
        return date;
    }
}
