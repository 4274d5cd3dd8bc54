/*
 * Holds an optional station name, distance in meters and message resource id, each of which may be
 * null.
 */
package com.welrelor.networkhelper.util.map

data class HistoryPointStationInfo(
    val name: String? = null,
    val distanceMeters: Double? = null,
    val messageRes: Int? = null,
)
