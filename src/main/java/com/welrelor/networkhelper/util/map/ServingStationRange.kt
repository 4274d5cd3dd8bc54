/*
 * Decides whether a station lies within 50 km of a WGS-84 reference built from a last-known
 * position. servingStationReference converts that position, and servingStationInRange returns
 * false when the reference or either coordinate pair is missing or invalid.
 */
package com.welrelor.networkhelper.util.map

/** Maximum reference→station distance for serving stations. */
internal const val SERVING_STATION_MAX_DISTANCE_METERS = 50_000.0

internal fun servingStationInRange(
    latitude: Double?,
    longitude: Double?,
    reference: ServingStationReference?
): Boolean {
    if (reference == null) return false
    if (!validStationCoordinates(reference.latitude, reference.longitude)) return false
    if (!validStationCoordinates(latitude, longitude)) return false
    // The bound is inclusive, so exactly 50,000 m still counts as in range.
    return driveDistanceMeters(
        reference.latitude,
        reference.longitude,
        latitude!!,
        longitude!!
    ) <= SERVING_STATION_MAX_DISTANCE_METERS
}

internal fun servingStationReference(
    lastKnownLatitude: Double?,
    lastKnownLongitude: Double?
): ServingStationReference? {
    if (!validStationCoordinates(lastKnownLatitude, lastKnownLongitude)) return null
    // The last-known position is treated as GCJ-02 and converted to WGS-84 for the reference.
    val (lat, lon) = Gcj02.gcj02ToWgs84(lastKnownLatitude!!, lastKnownLongitude!!)
    return ServingStationReference(lat, lon)
}
