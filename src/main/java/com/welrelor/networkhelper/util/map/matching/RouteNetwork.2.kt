/*
 * Flat-earth helpers over degree coordinates that give bearing, metre distance and the gap between
 * two angles.
 */
package com.welrelor.networkhelper.util.map.matching

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot

/**
 * Returns 0 to under 360, where 0 means increasing latitude; b one degree east of a gives atan2(1,
 * 0) = 90, and equal points give 0.
 */
internal fun routeBearing(a: RoutePosition, b: RoutePosition): Double {
    val lat0 = Math.toRadians((a.lat + b.lat) / 2.0)
    val dx = (b.lng - a.lng) * cos(lat0)
    val dy = b.lat - a.lat
    return (Math.toDegrees(atan2(dx, dy)) + 360.0) % 360.0
}

/**
 * Uses a 6371000 m radius, so one degree of latitude gives about 111195 m.
 */
internal fun routeDistance(a: RoutePosition, b: RoutePosition): Double {
    val latRad = Math.toRadians((a.lat + b.lat) / 2.0)
    val dx = Math.toRadians(b.lng - a.lng) * cos(latRad)
    val dy = Math.toRadians(b.lat - a.lat)
    return 6371000.0 * hypot(dx, dy)
}

/**
 * Returns 0..180 for inputs in 0..360; for 350 and 10, (340 + 540) % 360 = 160, minus 180 gives
 * -20, so 20.
 */
internal fun angleDifference(a: Double, b: Double): Double =
    abs((a - b + 540.0) % 360.0 - 180.0)
