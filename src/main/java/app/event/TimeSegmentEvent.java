/*
 * Describes a numbered segment by provider type, an optional name, a label, and start and end
 * values. Only start and end have getters, so the other fields are held without being read here.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.config.AdProvider;
import player.ErrorType;

public class TimeSegmentEvent extends PlayerEvent {

    private final int index;
    private final String name;
    private final double start;
    private final double end;
    private final String label;
    private final AdProvider type;

    public TimeSegmentEvent(@NonNull ErrorType error, @NonNull AdProvider type, @Nullable String name, double start, double end, int index, @NonNull String label ) {

        super( error );

        this.type = type;
        // May be null, unlike label.
        this.name = name;
        this.start = start;
        this.end = end;
        this.index = index;
        this.label = label;

    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

}
