/*
 * Groups the carriers of one slot with a timestamp, comparing and hashing by slot, carrier list
 * and updatedAt; list equality is ordered and uses LteCaCarrier.equals, so the same carriers in
 * another order make a different value.
 */
package radio.nrca

class LteCaInfo(val slot: Int, val carriers: List<LteCaCarrier>, val updatedAt: Long) {
    override fun toString() =
        "LteCaInfo(slot=" + slot + ", carriers=" + carriers + ", updatedAt=" + updatedAt + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LteCaInfo) return false
        if (slot != other.slot) return false
        if (carriers != other.carriers) return false
        if (updatedAt != other.updatedAt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = slot.hashCode()
        result = result * 31 + carriers.hashCode()
        result = result * 31 + updatedAt.hashCode()
        return result
    }
}
