/*
 * Holds the current position and the chosen station for the distance preview, keeping only points
 * that servingStationReference accepts. An invalid selection clears the station, an invalid
 * position is ignored, and clear keeps the origin.
 */
package com.welrelor.networkhelper.util.map

import com.amap.api.maps.model.LatLng

internal class StationDistanceSelection {
    var origin: LatLng? = null
        private set

    var station: LatLng? = null
        private set

    fun select(position: LatLng) {
        station = servingStationReference(position.latitude, position.longitude)?.let { position }
    }

    fun updatePosition(point: LatLng?) {
        if (point != null && servingStationReference(point.latitude, point.longitude) != null) {
            origin = point
        }
    }

    fun clear() {
        station = null
    }
}
