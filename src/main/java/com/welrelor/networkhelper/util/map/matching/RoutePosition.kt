package com.welrelor.networkhelper.util.map.matching

/**
 * Geographic point in degrees.
 */
internal data class RoutePosition(
    val lat: Double,
    val lng: Double,
)
