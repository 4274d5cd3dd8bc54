/*
 * Turns a stored metadata JSON string back into a corrected map position. It accepts the string
 * only when its provider, type and source tags match and its input source is not IMU. The matched
 * WGS84 point must be present and in range, and a valid recorded GCJ-02 point is preferred over
 * converting it.
 */
package com.welrelor.networkhelper.util.map.matching

import com.welrelor.networkhelper.util.map.Gcj02

import com.google.gson.JsonParser

internal fun falconRecordedPosition(value: String?): RoutePosition? {
    if (value == null) return null
    // Invalid JSON, a non-object value or a non-numeric coordinate throws inside runCatching and
    // gives null. The inner returns exit the whole function.
    return runCatching {
        val metadata = JsonParser.parseString(value).asJsonObject
        if (metadata.get("provider")?.asString != "AMAP_FALCON") return null
        if (metadata.get("type")?.asString != "ROAD") return null
        if (metadata.get("source")?.asString != "AMAP_FALCON") return null
        if (metadata.get("input_source")?.asString == "IMU") return null
        val wgsLat = metadata.get("matched_wgs84_lat")?.asDouble ?: return null
        val wgsLng = metadata.get("matched_wgs84_lng")?.asDouble ?: return null
        if (!wgsLat.isFinite() || !wgsLng.isFinite() || wgsLat !in -90.0..90.0 || wgsLng !in -180.0..180.0) return null
        val gcjLat = metadata.get("matched_gcj02_lat")?.asDouble
        val gcjLng = metadata.get("matched_gcj02_lng")?.asDouble
        // Fall back to converting the WGS84 point when no usable GCJ-02 point was recorded
        val hasGcj = gcjLat != null && gcjLng != null &&
            gcjLat.isFinite() &&
            gcjLng.isFinite() &&
            gcjLat in -90.0..90.0 &&
            gcjLng in -180.0..180.0
        val gcj = if (hasGcj) gcjLat!! to gcjLng!! else Gcj02.wgs84ToGcj02(wgsLat, wgsLng)
        RoutePosition(gcj.first, gcj.second)
    }.getOrNull()
}
