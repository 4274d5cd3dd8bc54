/*
 * Exposes an array of enum constants as a read-only, serializable list. Lookups use each
 * constant's ordinal as its index, so the array must be in ordinal order. The identity check
 * returns false or -1 for a constant whose slot holds a different value.
 */
package app.util3

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * getOrNull covers an ordinal past the end. For example, ordinal 3 in a two-entry array gives
     * false.
     */
    override operator fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override operator fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
}
