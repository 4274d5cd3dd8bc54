/*
 * Holds one position measurement. A default instance carries only a reason, which select uses to
 * explain why no position was chosen.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveValidPosition

/** A single position measurement with its source, accuracy and raw coordinates. */
data class DriveSamplePosition(
    val lat: Double? = null,
    val lng: Double? = null,
    val source: String = "NONE",
    val measuredAt: Long = -1L,
    val accuracy: Float? = null,
    val rawLat: Double? = null,
    val rawLng: Double? = null,
    val rawCoordType: String? = null,
    val mapMatchJson: String? = null,
    val reason: String = "no_location"
) {
    /**
     * Needs both coordinates and a driveValidPosition pass, with missing accuracy treated as 0f.
     */
    val located: Boolean get() = lat != null && lng != null && driveValidPosition(lat, lng, accuracy ?: 0f)
}
