/*
 * Records backend states into a deque under the instance lock, keeping at most capacity of them.
 */
package ej

import ng.BackendState

/** Keeps the last [capacity] backend states recorded, oldest first. */
class StateHistory(private val capacity: Int) {
    private val entries = ArrayDeque<BackendState>()

    @Synchronized
    fun record(state: BackendState) {
        entries.addLast(state)
        // Each call adds exactly one entry, so removing one is enough; a capacity of 0 leaves the
        // deque empty.
        if (entries.size > capacity) entries.removeFirst()
    }
}
