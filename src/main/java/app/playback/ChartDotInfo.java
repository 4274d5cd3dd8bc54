/*
 * Immutable pair of float fractions for a chart dot, compared by value.
 */
package app.playback;

public final class ChartDotInfo {
    public final float xFraction;
    public final float yFraction;

    public ChartDotInfo(float f10, float f11) {
        this.xFraction = f10;
        this.yFraction = f11;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartDotInfo)) {
            return false;
        }
        ChartDotInfo chartDotInfo = (ChartDotInfo) obj;
        // Float.compare rather than == makes NaN equal to itself and tells 0.0f from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.xFraction, chartDotInfo.xFraction) != 0) {
            return false;
        }
        return Float.compare(this.yFraction, chartDotInfo.yFraction) == 0;
    }

    public final int hashCode() {
        // Standard 31-multiplier mix: xFraction's hash times 31 plus yFraction's hash.
        return Float.hashCode(this.yFraction) + (Float.hashCode(this.xFraction) * 31);
    }

    public final String toString() {
        return "ChartDotInfo(xFraction=" + this.xFraction + ", yFraction=" + this.yFraction + ")";
    }
}
