package com.welrelor.networkhelper.util.map

/** Total joined track distance and the covered part of it, in meters. */
data class DriveCoverage(
    val totalMeters: Double = 0.0,
    val coveredMeters: Double = 0.0,
) {
    /**
     * Null, not zero, when there is no track length, so an empty drive is distinguishable from an
     * uncovered one.
     */
    val fraction: Double? get() = totalMeters.takeIf { it > 0 }?.let {
        (coveredMeters / it).coerceIn(0.0, 1.0)
    }
}
