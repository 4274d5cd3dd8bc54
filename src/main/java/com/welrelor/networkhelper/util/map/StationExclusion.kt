/*
 * Describes which LTE cells to hide, by band number or exact EARFCN, and answers for a row, a
 * scanner cell or a drive snapshot. Every check ends in excludes(earfcn, band). A listed EARFCN
 * matches at once; otherwise the band comes from the EARFCN's frequency info, falling back to the
 * band text. The input and summary helpers print both sets sorted, and parseChannels reads
 * comma-separated text back into a set.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.map.LteBelveTro
import radio.ValueUtils
import radio.nrca.CellInfoModel
import java.util.TreeSet

data class StationExclusion(
    val bands: Set<Int> = emptySet(),
    val earfcns: Set<Int> = emptySet()
) {
    val active: Boolean get() = bands.isNotEmpty() || earfcns.isNotEmpty()

    fun excludes(row: LteBelveTro): Boolean = excludes(row.earfcn)

    internal fun excludes(snapshot: DriveStationSnapshot, scannerCell: CellInfoModel?): Boolean {
        // An empty filter or a snapshot that is not LTE excludes nothing.
        if (!active || snapshot.rat != "LTE") {
            return false
        }
        if (excludes(scannerCell)) {
            return true
        }
        if (snapshot.sectors.isEmpty()) {
            return false
        }
        // The station is excluded only if all its sectors are; one kept sector keeps it.
        return snapshot.sectors.all { excludes(it.arfcn) }
    }

    fun excludes(earfcn: Int?, band: String? = null): Boolean {
        if (earfcn == null || earfcn !in earfcns) {
            val info = earfcn?.let(ValueUtils::lteEarfcnToFrequency)
            // The band text is used only when the EARFCN gives no band, after trimming and
            // dropping a leading B or b, e.g. " b41" becomes 41.
            val resolvedBand = info?.band ?: band?.trim()
                ?.removePrefix("B")
                ?.removePrefix("b")
                ?.toIntOrNull()
            if (resolvedBand == null || resolvedBand !in bands) {
                return false
            }
        }
        return true
    }

    fun excludes(snapshot: CellInfoModel?): Boolean {
        // A null snapshot or rat compares unequal here, so it gives false.
        if (snapshot?.rat.equals("LTE", ignoreCase = true)) {
            val cellEarfcn = snapshot?.earfcn?.trim()?.toIntOrNull()
            val band = snapshot?.bandNumber
            if (excludes(cellEarfcn, band)) return true
        }
        return false
    }

    fun bandInput(): String = bands.sorted().joinToString(",")

    fun channelInput(): String = earfcns.sorted().joinToString(",")

    fun summary(): String = listOfNotNull(
        bands.takeIf { it.isNotEmpty() }?.sorted()?.joinToString(",") { "B$it" },
        earfcns.takeIf { it.isNotEmpty() }?.sorted()?.joinToString(",")?.let { "EARFCN " + it }
    ).joinToString(" · ")

    companion object {
        val selectableBands = listOf(1, 3, 5, 8, 34, 38, 39, 40, 41)

        fun parseChannels(input: String): Set<Int> {
            if (input.isBlank()) return emptySet()
            // Both ASCII and full-width commas split items, e.g. "100, 1650，1650" gives {100,
            // 1650}. Input of only commas, a non-digit item, or digits too large for Int throws
            // IllegalArgumentException.
            val items = input.split(',', '，').map(String::trim).filter(String::isNotEmpty)
            require(items.isNotEmpty())
            return items.mapTo(TreeSet()) { item ->
                require(item.matches(Regex("[0-9]+")))
                val value = requireNotNull(item.toIntOrNull())
                require(value >= 0)
                value
            }
        }
    }
}
