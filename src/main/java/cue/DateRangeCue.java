/*
 * A metadata cue that also keeps a key-value map, a label, a date and a numeric value, all set
 * once in the constructor.
 */
package cue;

import java.util.Date;
import java.util.Map;

public class DateRangeCue extends MetadataCue {
    private final Map<String, String> metadata;
    private final String label;
    private final Date date;
    private final double value;

    public DateRangeCue(String id, double start, double duration, Map<String, String> metadata, String label, Date date, double value) {
        super(id, start, duration);
        this.metadata = metadata;
        this.label = label;
        this.date = date;
        this.value = value;
    }
}
