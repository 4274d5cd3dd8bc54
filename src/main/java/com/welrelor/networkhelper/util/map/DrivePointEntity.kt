package com.welrelor.networkhelper.util.map

import androidx.room.Entity

/**
 * One stored drive sample. [lat]/[lng] hold GCJ-02 (the map's datum); the raw fix, when known,
 * keeps its own datum in [rawCoordType]. [snapshotJson] carries the cell snapshot and, inside it,
 * the map-match result.
 */
@Entity(tableName = "drive_points", primaryKeys = ["sessionId", "ts", "simSlot"])
data class DrivePointEntity(
    val sessionId: String,
    val ts: Long,
    val simSlot: Int,
    val lat: Double?,
    val lng: Double?,
    val rsrpDbm: Int?,
    val isHandover: Boolean,
    val cellKey: String,
    val snapshotJson: String,
    val estimated: Boolean = false,
    val accuracyMeters: Float? = null,
    val segmentStart: Boolean = false,
    val rawLat: Double? = null,
    val rawLng: Double? = null,
    val rawCoordType: String? = null,
    val positionSource: String = "SDK",
)
