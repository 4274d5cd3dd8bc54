/*
 * CreationExtras that never holds any value.
 */
package app.viewmodel

class EmptyCreationExtras : CreationExtras() {

    override fun <T> get(key: Key<T>): T? {
        // Every key gives null, whatever extras the caller expected.
        return null
    }

    companion object {
        @JvmField
        val EMPTY = EmptyCreationExtras()
    }
}
