package com.welrelor.networkhelper.ui.map

import com.amap.api.maps.model.LatLng
import com.welrelor.networkhelper.util.map.driveDistanceMeters

/** Records [city] for the session when its first stored point lies within 500 m of [point]. */
internal suspend fun AmapMapActivity.matchSessionCity(sid: String, point: LatLng, city: String) {
    val start = dao.getFirstPoint(sid)
    // A missing first point or one without coordinates leaves the session's city unset.
    if (start?.lat != null && start.lng != null &&
        driveDistanceMeters(start.lat, start.lng, point.latitude, point.longitude) < 500.0
    ) {
        sessionCities[sid] = city
        // Only fills the stored city when none is recorded yet.
        dao.setCityIfEmpty(sid, city)
    }
}
