/*
 * Records the result of a draw: how many stations and rows were drawn, and an optional first
 * latitude and longitude. Equality compares all four values, and hashing combines them in the same
 * order.
 */
package unnamed

/**
 * A Marker outcome with the counts drawn. firstLat and firstLon are null when there is no first
 * position.
 */
class Rendered(val stationCount: Int, val rowCount: Int, val firstLat: Double?, val firstLon: Double?) : Marker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rendered) return false
        // A null coordinate is equal only to another null coordinate.
        return this.stationCount == other.stationCount && this.rowCount == other.rowCount && this.firstLat == other.firstLat && this.firstLon == other.firstLon
    }

    override fun hashCode(): Int {
        var result = Integer.hashCode(this.stationCount)
        // A null coordinate adds 0 to the hash. For example, stationCount 2 and rowCount 5 with
        // both coordinates null gives ((2*31+5)*31+0)*31+0 = 64387.
        result = ((result * 31 + Integer.hashCode(this.rowCount)) * 31 + (if (this.firstLat == null) 0 else this.firstLat.hashCode())) * 31
        return result + (if (this.firstLon == null) 0 else this.firstLon.hashCode())
    }

    override fun toString(): String {
        return "Rendered(stationCount=" + this.stationCount + ", rowCount=" + this.rowCount + ", firstLat=" + this.firstLat + ", firstLon=" + this.firstLon + ")"
    }
}
