/*
 * A metadata cue that also stores one date, passed in at construction.
 */
package cue;

import java.util.Date;

public class ProgramDateTimeCue extends MetadataCue {
    private final Date date;

    public ProgramDateTimeCue(String id, double start, double duration, Date date) {
        super(id, start, duration);
        this.date = date;
    }
}
