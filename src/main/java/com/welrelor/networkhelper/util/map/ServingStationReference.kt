package com.welrelor.networkhelper.util.map

/** WGS-84 reference point for serving station range checks. */
internal data class ServingStationReference(
    val latitude: Double,
    val longitude: Double
)
