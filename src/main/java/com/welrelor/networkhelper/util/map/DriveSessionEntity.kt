/*
 * Room row for one drive session, keyed by session id, holding city name and distance.
 */
package com.welrelor.networkhelper.util.map

import androidx.room.Entity

@Entity(tableName = "drive_sessions", primaryKeys = ["sessionId"])
data class DriveSessionEntity(
    val sessionId: String,
    val cityName: String = "",
    val distanceMeters: Double = 0.0,
)
