/*
 * An immutable pair of start and end ints; the marker argument is not stored.
 */
package activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Range {
    public final int start;
    public final int end;

    public Range(int start, int end, DefaultConstructorMarker marker) {
        this.start = start;
        this.end = end;
    }
}
