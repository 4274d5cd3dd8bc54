package activity;

import functions.Marker;

/**
 * Keeps start and end only; the marker argument is not stored.
 */
public final class Range {
    public final int start;
    public final int end;

    public Range(int start, int end, Marker marker) {
        this.start = start;
        this.end = end;
    }
}
