/*
 * Holds a composite key and an owner as a value: two instances are equal only when both fields are
 * equal, and the hash mixes both.
 */
package app.compose.dispatch

import common.BandNames

class PredictiveBackHandlerInfo(
    @JvmField val compositeKey: Long,
    @JvmField val owner: Any,
) : BandNames() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PredictiveBackHandlerInfo) {
            return false
        }
        if (owner != other.owner) {
            return false
        }
        return compositeKey == other.compositeKey
    }

    /**
     * For example, key 5 and owner hash 2 give 5 + 62 = 67.
     */
    override fun hashCode(): Int = compositeKey.hashCode() + owner.hashCode() * 31

    override fun toString(): String =
        "PredictiveBackHandlerInfo(owner=$owner, compositeKey=$compositeKey)"
}
