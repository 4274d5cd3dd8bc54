/*
 * Keeps released objects in a fixed-size stack that acquire pops from, last in first out.
 */
package app.pools

import app.pooled.PoolItem

open class ObjectPool {
    val items: Array<Any?>
    /**
     * The number of filled slots; slots at and above it stay null.
     */
    var size = 0

    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(maxSize)
    }

    constructor() {
        // With no size given, the pool holds 256 items.
        items = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        return if (size > 0) {
            size--
            val item = items[size]
            // Clears the slot so the pool does not keep the handed-out object alive.
            items[size] = null
            item
        } else {
            null
        }
    }

    open fun release(instance: PoolItem) {
        // When the pool is full, the instance is silently dropped.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    open fun releaseIfNotPooled(instance: Any): Boolean {
        // Scans every slot by identity, so a second release of the same object throws
        // IllegalStateException.
        check(
            !items.any { it === instance }
        ) { "Already in the pool!" }

        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }
}
