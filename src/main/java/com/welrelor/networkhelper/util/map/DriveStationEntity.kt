/*
 * Room row for one cell seen per session and SIM slot, storing the time, the user position and the
 * serialized snapshot.
 */
package com.welrelor.networkhelper.util.map

import androidx.room.Entity

@Entity(tableName = "drive_stations", primaryKeys = ["sessionId", "simSlot", "cellKey"])
data class DriveStationEntity(
    val sessionId: String,
    val simSlot: Int,
    val cellKey: String,
    val ts: Long,
    val userLat: Double,
    val userLng: Double,
    val snapshotJson: String,
)
