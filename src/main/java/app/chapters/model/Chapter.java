/*
 * Immutable chapter value whose natural order sorts by start time alone.
 */
package app.chapters.model;

/**
 * One chapter of the playing item, read from its WebVTT chapters track; times are in seconds.
 */
public final class Chapter implements Comparable<Chapter> {
    private final String title;
    private final double start;
    private final double end;

    public Chapter(String title, double start, double end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    @Override
    public int compareTo(Chapter other) {
        // Title and end are ignored, so two chapters that both start at 12.5 compare as 0.
        // Double.compare places NaN after every number.
        return Double.compare(start, other.start);
    }
}
