package com.welrelor.networkhelper.util.map

/**
 * One stored sample of a cell seen on a SIM slot, with the user's position and the raw snapshot.
 */
data class DriveStationEntity(
    val sessionId: String,
    val simSlot: Int,
    val cellKey: String,
    val ts: Long,
    val userLat: Double,
    val userLng: Double,
    val snapshotJson: String,
)
