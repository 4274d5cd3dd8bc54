/*
 * Turns one timestamped set of per-slot cell snapshots plus a position into drive points, ordered
 * by SIM slot. It remembers the last cell key per slot to flag handovers, and tracks whether the
 * next point opens a new track segment. clear resets both; startSegment resets only the segment
 * flag.
 */
package com.welrelor.networkhelper.util.map

import com.amap.api.maps.model.LatLng
import java.util.TreeMap
import drive.DrivePoint
import radio.nrca.CellInfoModel

class DriveSamplingBatch {
    private val lastKeys = LinkedHashMap<Int, String>()
    private var segmentStart = true

    fun clear() {
        lastKeys.clear()
        startSegment()
    }

    fun startSegment() {
        segmentStart = true
    }

    fun sample(
        ts: Long,
        snapshots: Map<Int, CellInfoModel>,
        position: DriveSamplePosition
    ): List<DrivePoint> {
        // A sample without a location forces the next located sample to start a new segment.
        if (!position.located) {
            segmentStart = true
        }
        val userLatLng =
            if (position.located) LatLng(position.lat!!, position.lng!!) else null
        val points =
            TreeMap(snapshots)
                .map { (slotIndex, state) ->
                    val servingRsrp =
                        when {
                            // NR cells use ssRsrp unless it is "-" or blank; every other case uses
                            // rsrp.
                            state.rat.equals("NR", ignoreCase = true) &&
                                state.ssRsrp != "-" &&
                                state.ssRsrp.isNotBlank() -> state.ssRsrp
                            else -> state.rsrp
                        }
                    val rawKey = DriveStyle.cellKey(state)
                    // Blank or "-" keys become empty. Empty keys never flag a handover and never
                    // replace the stored key, so keys A, empty, B on one slot flag B as a handover
                    // from A.
                    val key = rawKey.takeIf { it.isNotBlank() && it != "-" }.orEmpty()
                    val last = lastKeys[slotIndex]
                    val handover = key.isNotEmpty() && last != null && last != key
                    if (key.isNotEmpty()) lastKeys[slotIndex] = key
                    DrivePoint(
                        latLng = userLatLng,
                        ts = ts,
                        simSlot = slotIndex,
                        rsrpDbm = DriveStyle.parseDbm(servingRsrp),
                        isHandover = handover,
                        cellKey = key,
                        snapshot = state,
                        estimated = position.located && position.source == "INERTIAL",
                        accuracyMeters = if (position.located) position.accuracy else null,
                        segmentStart = segmentStart,
                        rawLat = if (position.located) position.rawLat else null,
                        rawLng = if (position.located) position.rawLng else null,
                        rawCoordType = if (position.located) position.rawCoordType else null,
                        mapMatch = if (position.located) position.mapMatchJson else null,
                        positionSource = if (position.located) position.source else "NONE",
                    )
                }
        // The flag clears only after a located sample produced points; unlocated points keep
        // segmentStart true.
        if (points.isNotEmpty() && position.located) {
            segmentStart = false
        }
        return points
    }
}
