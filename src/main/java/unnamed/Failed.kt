package unnamed

/**
 * A Marker outcome carrying a failure reason. Equality depends only on reason.
 */
class Failed(val reason: String) : Marker {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failed) return false
        return this.reason == other.reason
    }

    override fun hashCode(): Int {
        return this.reason.hashCode()
    }

    override fun toString(): String {
        return "Failed(reason=" + this.reason + ")"
    }
}
