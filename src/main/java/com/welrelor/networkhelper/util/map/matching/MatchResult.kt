/*
 * Pairs one input fix with its map-matching outcome: the matched position, route identity, status
 * and degraded flag. It can serialize these to a flat JSON string with raw and matched WGS84
 * coordinates.
 */
package com.welrelor.networkhelper.util.map.matching

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class MatchResult(
    val fix: MatchFix,
    val corrected: RoutePosition? = null,
    val type: RouteType = RouteType.UNKNOWN,
    val routeId: String = "",
    val routeName: String = "",
    val status: String,
    val degraded: Boolean = false,
) {
    /**
     * Is zero when nothing was matched, so unmatched results report no offset.
     */
    val offsetMeters: Double
        get() = corrected?.let { routeDistance(fix.position, it) } ?: 0.0

    fun toJson(): String = JsonObject().apply {
        addProperty("version", 1)
        addProperty("raw_wgs84_lat", fix.position.lat)
        addProperty("raw_wgs84_lng", fix.position.lng)
        corrected?.let {
            addProperty("matched_wgs84_lat", it.lat)
            addProperty("matched_wgs84_lng", it.lng)
        }
        addProperty("type", type.name)
        addProperty("input_source", fix.source.name)
        // input_source always keeps the fix's source, while source becomes MAP_MATCH only when
        // matched coordinates were written above.
        addProperty("source", if (corrected == null) fix.source.name else "MAP_MATCH")
        addProperty("route_id", routeId)
        addProperty("route_name", routeName)
        addProperty("offset_m", offsetMeters)
        addProperty("status", status)
        add("degraded", JsonPrimitive(degraded))
        addProperty("elapsed_ms", fix.elapsedMs)
    }.toString()
}
