/*
 * Holds the readings of one LTE carrier-aggregation carrier and gives it value semantics: equality
 * and hashing cover every field, so carriers built from identical readings match in sets, maps and
 * list comparisons. Many fields are nullable and may be null.
 */
package radio.nrca

// One carrier of an LTE carrier-aggregation snapshot.
class LteCaCarrier(val index: Int, val physicalCellId: Int, val downlinkEarfcn: Int, val uplinkEarfcn: Int, val band: Int?, val bandText: String?, val downlinkBandwidthRaw: Int?, val downlinkBandwidthText: String?, val scellState: Int?, val scellStateText: String?, val uplinkEnabled: Int?, val rsrp: Int?, val rsrq: Int?, val sinr: Int?) {
    /**
     * Uses short labels such as pci and dlEarfcn, so log text does not match the property names.
     */
    override fun toString() =
        "LteCaCarrier(idx=" + index + ", pci=" + physicalCellId + ", dlEarfcn=" + downlinkEarfcn + ", ulEarfcn=" + uplinkEarfcn + ", band=" + band + ", bandText=" + bandText + ", dlBwRaw=" + downlinkBandwidthRaw + ", dlBwText=" + downlinkBandwidthText + ", scellState=" + scellState + ", scellStateText=" + scellStateText + ", ulEnabled=" + uplinkEnabled + ", rsrp=" + rsrp + ", rsrq=" + rsrq + ", sinr=" + sinr + ")"

    /**
     * Compares all fourteen fields in declaration order and stops at the first difference; two
     * null nullable fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LteCaCarrier) return false
        if (index != other.index) return false
        if (physicalCellId != other.physicalCellId) return false
        if (downlinkEarfcn != other.downlinkEarfcn) return false
        if (uplinkEarfcn != other.uplinkEarfcn) return false
        if (band != other.band) return false
        if (bandText != other.bandText) return false
        if (downlinkBandwidthRaw != other.downlinkBandwidthRaw) return false
        if (downlinkBandwidthText != other.downlinkBandwidthText) return false
        if (scellState != other.scellState) return false
        if (scellStateText != other.scellStateText) return false
        if (uplinkEnabled != other.uplinkEnabled) return false
        if (rsrp != other.rsrp) return false
        if (rsrq != other.rsrq) return false
        if (sinr != other.sinr) return false
        return true
    }

    /**
     * Folds the same fields as equals with multiplier 31, so equal carriers hash alike and Int
     * overflow simply wraps; index 1 and pci 2 give 1*31+2 = 33 before the next field.
     */
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = result * 31 + physicalCellId.hashCode()
        result = result * 31 + downlinkEarfcn.hashCode()
        result = result * 31 + uplinkEarfcn.hashCode()
        // A null Int adds 0, the same as a value of 0, so null and 0 collide in the hash yet still
        // differ under equals.
        result = result * 31 + (band ?: 0)
        result = result * 31 + (bandText?.hashCode() ?: 0)
        result = result * 31 + (downlinkBandwidthRaw ?: 0)
        result = result * 31 + (downlinkBandwidthText?.hashCode() ?: 0)
        result = result * 31 + (scellState ?: 0)
        result = result * 31 + (scellStateText?.hashCode() ?: 0)
        result = result * 31 + (uplinkEnabled ?: 0)
        result = result * 31 + (rsrp ?: 0)
        result = result * 31 + (rsrq ?: 0)
        result = result * 31 + (sinr ?: 0)
        return result
    }
}
