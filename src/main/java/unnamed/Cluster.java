/*
 * Value holder for a group of rows around a center point given as latitude and longitude, together
 * with the keys of the sources it came from. Equality and hashing cover all four fields.
 */
package unnamed;

import java.util.ArrayList;

public final class Cluster {
    /**
     * The center coordinates are mutable and feed equals and hashCode, so changing them while the
     * cluster is in a hashed collection changes its hash.
     */
    public double centerLat;
    public double centerLon;
    public final ArrayList rows;
    public final ArrayList sourceKeys;

    public Cluster(double centerLat, double centerLon, ArrayList sourceKeys, ArrayList rows) {
        this.centerLat = centerLat;
        this.centerLon = centerLon;
        this.sourceKeys = sourceKeys;
        this.rows = rows;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cluster)) {
            return false;
        }
        Cluster cluster = (Cluster) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.centerLat, cluster.centerLat) == 0 && Double.compare(this.centerLon, cluster.centerLon) == 0 && this.sourceKeys.equals(cluster.sourceKeys) && this.rows.equals(cluster.rows);
    }

    @Override
    public final int hashCode() {
        // Seeds with Double.hashCode(centerLat) * 31, mixes in centerLon through
        // HashUtil.combineDouble, adds the sourceKeys hash, multiplies by 31, then adds the rows
        // hash.
        return this.rows.hashCode() + ((this.sourceKeys.hashCode() + HashUtil.combineDouble(this.centerLon, Double.hashCode(this.centerLat) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Cluster(centerLat=" + this.centerLat + ", centerLon=" + this.centerLon + ", sourceKeys=" + this.sourceKeys + ", rows=" + this.rows + ")";
    }
}
