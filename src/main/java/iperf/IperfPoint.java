/*
 * Immutable pair of doubles, tSec and mbps, with value equality: equals compares both fields
 * through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, and hashCode mixes the two
 * with the usual 31 multiplier.
 */
package iperf;

public final class IperfPoint {
    public final double mbps;
    public final double tSec;

    /**
     * Arguments come time first, then mbps, which is the reverse of the field declaration order.
     */
    public IperfPoint(double tSec, double mbps) {
        this.tSec = tSec;
        this.mbps = mbps;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IperfPoint)) {
            return false;
        }
        IperfPoint iperfPoint = (IperfPoint) other;
        if (Double.compare(this.tSec, iperfPoint.tSec) != 0) {
            return false;
        }
        return Double.compare(this.mbps, iperfPoint.mbps) == 0;
    }

    @Override
    public final int hashCode() {
        return (Double.hashCode(this.tSec) * 31) + Double.hashCode(this.mbps);
    }

    @Override
    public final String toString() {
        return "IperfPoint(tSec=" + this.tSec + ", mbps=" + this.mbps + ')';
    }
}
