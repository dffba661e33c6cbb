/*
 * Holds a cue's id, start and duration, all final; only the start can be read from outside.
 */
package cue;

/**
 * A timed cue: id, start and duration in seconds.
 */
public class Cue {
    private final String id;
    private final double start;
    private final double duration;

    public Cue(String id, double start, double duration) {
        this.id = id;
        this.start = start;
        this.duration = duration;
    }

    public double getStart() {
        return start;
    }
}
