/*
 * Immutable value pairing an integer mark id with a float x fraction for a chart mark.
 */
package app.playback;

public final class ChartMarkInfo {
    public final int markId;
    public final float xFraction;

    public ChartMarkInfo(int i10, float f10) {
        this.markId = i10;
        this.xFraction = f10;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartMarkInfo)) {
            return false;
        }
        ChartMarkInfo chartMarkInfo = (ChartMarkInfo) obj;
        // The ids are compared first; the fraction then uses Float.compare, so NaN equals NaN and
        // 0.0f differs from -0.0f.
        if (this.markId != chartMarkInfo.markId) {
            return false;
        }
        return Float.compare(this.xFraction, chartMarkInfo.xFraction) == 0;
    }

    public final int hashCode() {
        // Combines markId's hash times 31 with the fraction's hash, the same fields equals checks.
        return Float.hashCode(this.xFraction) + (Integer.hashCode(this.markId) * 31);
    }

    public final String toString() {
        return "ChartMarkInfo(id=" + this.markId + ", xFraction=" + this.xFraction + ")";
    }
}
