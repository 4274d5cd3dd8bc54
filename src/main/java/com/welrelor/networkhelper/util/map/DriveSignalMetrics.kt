/*
 * Extracts RSRP, RSRQ and SINR strings from a cell snapshot. NR cells prefer SS values and fall
 * back to the generic fields; the labels report which variant was used.
 */
package com.welrelor.networkhelper.util.map

import radio.nrca.CellInfoModel
import kotlin.math.abs

data class DriveSignalMetrics(
    val nr: Boolean,
    val rsrp: String?,
    val rsrq: String?,
    val sinr: String?,
    val rsrqIsSs: Boolean = false,
    val sinrIsSs: Boolean = false,
) {
    val rsrqLabel: String get() = if (rsrqIsSs) "SS-RSRQ" else "RSRQ"
    val sinrLabel: String get() = if (sinrIsSs) "SS-SINR" else "SINR"

    companion object {
        fun fromState(state: CellInfoModel): DriveSignalMetrics {
            // For NR, the SS metric is used when it parses, otherwise the generic field; non-NR
            // cells read only the generic field.
            fun metric(nr: Boolean, nrMetric: String?, lteMetric: String?): String? =
                if (nr) value(nrMetric) ?: value(lteMetric) else value(lteMetric)

            val nr = state.rat.equals("NR", ignoreCase = true)
            val ssRsrq = state.ssRsrq
            val ssSinr = state.ssSinr
            return DriveSignalMetrics(
                nr = nr,
                rsrp = metric(nr, state.ssRsrp, state.rsrp),
                rsrq = metric(nr, ssRsrq, state.rsrq),
                sinr = metric(nr, ssSinr, state.sinr),
                rsrqIsSs = nr && value(ssRsrq) != null,
                sinrIsSs = nr && value(ssSinr) != null,
            )
        }

        // Keeps the numeric part; rejects non-finite values and the Int.MAX_VALUE placeholder.
        fun value(text: String?): String? = text
            ?.trim()
            ?.let { number.find(it) }
            ?.groupValues
            ?.get(1)
            ?.takeIf { group ->
                val parsed = group.toDoubleOrNull()
                parsed != null && abs(parsed) <= Double.MAX_VALUE && parsed != Int.MAX_VALUE.toDouble()
            }

        /**
         * Matches an optional minus sign, digits, an optional fraction and an optional dBm or dB
         * suffix: "-95.5 dBm" yields "-95.5", while "N/A" yields null.
         */
        private val number = Regex("^(-?\\d+(?:\\.\\d+)?)\\s*(?:dBm|dB)?$", RegexOption.IGNORE_CASE)
    }
}
