package com.welrelor.networkhelper.util.map

/** A map dot with its id, position and handover flag. */
data class DriveDot(
    val id: Int,
    val lat: Double,
    val lng: Double,
    val handover: Boolean,
)
