/*
 * Holds LTE and NR band sets and tests cells against them. It parses comma-separated input into
 * these sets and formats them back for input fields and a summary. An empty filter matches every
 * cell; otherwise only LTE or NR cells whose band is in that RAT's set match.
 */
package com.welrelor.networkhelper.util.map

import radio.nrca.CellInfoModel
import java.util.Locale
import java.util.TreeSet

data class DriveBandFilter(
    val lte: Set<Int> = emptySet(),
    val nr: Set<Int> = emptySet(),
) {
    val active: Boolean get() = lte.isNotEmpty() || nr.isNotEmpty()

    fun lteInput(): String = lte.sorted().joinToString(",")
    fun nrInput(): String = nr.sorted().joinToString(",")

    fun matches(state: CellInfoModel): Boolean {
        if (!active) return true
        return when (state.rat.trim().uppercase(Locale.ROOT)) {
            "LTE" -> bandNumber(state.bandNumber, 'B') in lte
            "NR" -> bandNumber(state.bandNumber, 'N') in nr
            else -> false
        }
    }

    fun summary(separator: String = " · "): String = listOfNotNull(
        lte.takeIf { it.isNotEmpty() }?.let { "4G ${it.sorted().joinToString(",", transform = { band -> formatLteBand(band) })}" },
        nr.takeIf { it.isNotEmpty() }?.let { "5G ${it.sorted().joinToString(",", transform = { band -> formatNrBand(band) })}" },
    ).joinToString(separator)

    companion object {
        private val digits = Regex("[0-9]+")

        fun parseLte(input: String): Set<Int> = parse(input, 'B')
        fun parseNr(input: String): Set<Int> = parse(input, 'N')

        private fun bandNumber(source: String, prefix: Char): Int? {
            val value = source.trim().uppercase(Locale.ROOT).removePrefix(prefix.toString())
            // "b3" gives 3 and "n78" gives 78; zero, non-digit text and Int overflow give null.
            return value.takeIf { it matches digits }?.toIntOrNull()?.takeIf { it > 0 && it < Int.MAX_VALUE }
        }

        private fun parse(input: String, prefix: Char): Set<Int> {
            if (input.isBlank()) return emptySet()
            // Both ASCII and fullwidth commas separate tokens.
            val tokens = input.split(',', '，').map { it.trim() }.filter { it.isNotEmpty() }
            // Input of only separators, like ",,", throws here instead of giving an empty set.
            require(tokens.isNotEmpty())
            // A bad token throws, and the TreeSet sorts and drops duplicates, so "3, B1,b3" gives
            // [1, 3].
            return tokens.map { requireNotNull(bandNumber(it, prefix)) }.toCollection(TreeSet())
        }

        private fun formatLteBand(value: Int): CharSequence = "B$value"
        private fun formatNrBand(value: Int): CharSequence = "n$value"
    }
}
