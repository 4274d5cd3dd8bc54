package com.welrelor.networkhelper.util.map

import drive.DrivePoint
import radio.nrca.CellInfoModel

/** [DrivePoint]s grouped by slot and sorted by timestamp, with the earliest point. */
class DriveHistory(points: List<DrivePoint>) {
    val pointsBySlot: Map<Int, List<DrivePoint>> = points
        .groupBy { it.simSlot }
        .mapValues { (_, pts) -> pts.sortedBy { it.ts } }
    /**
     * Null when there are no points.
     */
    val firstPoint: DrivePoint? = points.minByOrNull { it.ts }

    /** Per slot: the snapshot of its earliest sample. */
    val snapshots: Map<Int, CellInfoModel> =
        pointsBySlot.mapValues { (_, pts) -> pts.first().snapshot }

    /** A history of only the points the [filter] matches; an inactive filter returns this. */
    fun filteredBy(filter: DriveBandFilter): DriveHistory {
        if (!filter.active) return this
        // Rebuilds from the already sorted per-slot points; slots with no matching points
        // disappear.
        return DriveHistory(pointsBySlot.values.flatten().filter { filter.matches(it.snapshot) })
    }

    /**
     * Falls back to the first slot in grouping order, then to 0 when there are no points.
     */
    fun initialSlot(preferred: Int): Int =
        preferred.takeIf { pointsBySlot.containsKey(it) }
            ?: pointsBySlot.keys.firstOrNull()
            ?: 0
}
