/*
 * Groups site rows under a key with an optional azimuth. Value equality and hashing cover the key,
 * azimuth and rows.
 */
package unnamed

class SectorGroup2(val key: String, val azimuth: Float?, val rows: List<LteSiteRow>) {
    /**
     * Returns a new group with the same key and azimuth but the given rows, and leaves this group
     * unchanged.
     */
    fun withRows(r: ArrayList<LteSiteRow>): SectorGroup2 {
        return SectorGroup2(this.key, this.azimuth, r)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectorGroup2) return false
        return this.key == other.key && this.azimuth == other.azimuth && this.rows == other.rows
    }

    override fun hashCode(): Int {
        var result = this.key.hashCode()
        // A null azimuth adds 0 to the hash.
        result = (result * 31 + (if (this.azimuth == null) 0 else this.azimuth.hashCode())) * 31
        return result + this.rows.hashCode()
    }

    override fun toString(): String {
        return "SectorGroup(key=" + this.key + ", azimuth=" + this.azimuth + ", rows=" + this.rows + ")"
    }
}
