package com.welrelor.networkhelper.xposed.woker

/** Sorts map entries by their Long value, largest first. */
internal class LongValueDescendingComparator : Comparator<Map.Entry<*, *>> {
    /**
     * Nulls sort last because the arguments are swapped; a non-Long value throws
     * ClassCastException.
     */
    override fun compare(o1: Map.Entry<*, *>, o2: Map.Entry<*, *>): Int {
        val v1 = o1.value as Long?
        val v2 = o2.value as Long?
        return compareValues(v2, v1)
    }
}
