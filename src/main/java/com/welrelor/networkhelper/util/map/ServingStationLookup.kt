package com.welrelor.networkhelper.util.map

/**
 * The rows found for a serving station, with the anchor row and flags saying how the match was
 * made.
 */
data class ServingStationLookup<T>(
    val rows: List<T>,
    val anchor: T,
    val matchedWithoutPosition: Boolean,
    val rejectedByDistance: Boolean = false
)
