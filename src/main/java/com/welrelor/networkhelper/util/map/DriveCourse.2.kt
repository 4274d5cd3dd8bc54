/*
 * Formats drive-map band labels and wraps angles; both angle helpers add an offset before a second
 * modulo so negative inputs land in range, and band labels swap any B/b/N/n prefix for the
 * technology's own.
 */
package com.welrelor.networkhelper.util.map

/** Angular difference normalized to [-180, 180). */
fun driveAngleDelta(a: Double, b: Double): Double =
    ((b - a) % 360 + 540) % 360 - 180

/** Short band label: LTE→"B3", NR→"n78", ""/"-"→"—". */
fun driveBandLabel(rat: String, band: String): String {
    val b = band.trim().takeIf { it.isNotEmpty() && it != "-" } ?: return "—"
    return when {
        // Each prefix is removed at most once in this order, e.g. "n3" becomes "B3".
        rat.equals("LTE", ignoreCase = true) ->
            "B" + b.removePrefix("B").removePrefix("b").removePrefix("N").removePrefix("n")
        rat.equals("NR", ignoreCase = true) ->
            "n" + b.removePrefix("B").removePrefix("b").removePrefix("N").removePrefix("n")
        else -> b
    }
}

/** Angle normalized to [0, 360). */
fun driveNormalizeAngle(degrees: Double): Double =
    ((degrees % 360) + 360) % 360
