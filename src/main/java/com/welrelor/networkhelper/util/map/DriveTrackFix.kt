package com.welrelor.networkhelper.util.map

/** One GPS sample of a drive track. [segmentStart] marks the first fix of a new segment. */
data class DriveTrackFix(
    val ts: Long,
    val lat: Double?,
    val lng: Double?,
    val segmentStart: Boolean = false
)
