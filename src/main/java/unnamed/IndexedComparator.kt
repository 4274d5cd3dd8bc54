/*
 * Compares two CellInfoModel values by slotIndex in ascending order, so an unset slot of -1 sorts
 * first.
 */
package unnamed

import radio.nrca.CellInfoModel

/**
 * R8-merged comparators; the kind chooses the key. Kind 21 orders a home log sample's panels by SIM slot.
 */
class IndexedComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (a as CellInfoModel).slotIndex.compareTo((b as CellInfoModel).slotIndex)
}
