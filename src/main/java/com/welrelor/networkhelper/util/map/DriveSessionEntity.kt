package com.welrelor.networkhelper.util.map

/**
 * Distance and city default to zero and empty until filled in.
 */
data class DriveSessionEntity(
    val sessionId: String,
    val cityName: String = "",
    val distanceMeters: Double = 0.0,
)
