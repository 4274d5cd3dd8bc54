package unnamed

/**
 * A Marker outcome for a missing result. Equality depends only on reason.
 */
class NoData(val reason: String) : Marker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoData) return false
        return this.reason == other.reason
    }

    override fun hashCode(): Int {
        return this.reason.hashCode()
    }

    override fun toString(): String {
        return "NoData(reason=" + this.reason + ")"
    }
}
