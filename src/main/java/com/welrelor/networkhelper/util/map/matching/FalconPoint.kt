/*
 * A latitude/longitude point; valid rejects non-finite, out-of-range and exact 0,0 coordinates.
 */
package com.welrelor.networkhelper.util.map.matching

data class FalconPoint(val lat: Double, val lng: Double, val timestamp: Long = 0L) {
    val valid: Boolean
        get() = lat.isFinite() && lng.isFinite() && lat in -90.0..90.0 && lng in -180.0..180.0 && !(lat == 0.0 && lng == 0.0)
}
