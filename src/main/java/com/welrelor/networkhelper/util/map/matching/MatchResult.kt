package com.welrelor.networkhelper.util.map.matching

import kc.r_2
import kc.s_2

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
     * Zero when no match, so unmatched fixes report no offset.
     */
    val offsetMeters: Double
        get() = corrected?.let { routeDistance(fix.position, it) } ?: 0.0

    fun toJson(): String = r_2().apply {
        f("version", 1)
        f("raw_wgs84_lat", fix.position.lat)
        f("raw_wgs84_lng", fix.position.lng)
        // Matched coordinates are written only when a match exists.
        corrected?.let {
            f("matched_wgs84_lat", it.lat)
            f("matched_wgs84_lng", it.lng)
        }
        g("type", type.name)
        g("input_source", fix.source.name)
        // Reports MAP_MATCH for any matched fix; input_source keeps the original source.
        g("source", if (corrected == null) fix.source.name else "MAP_MATCH")
        g("route_id", routeId)
        g("route_name", routeName)
        f("offset_m", offsetMeters)
        g("status", status)
        a.put("degraded", s_2(degraded))
        f("elapsed_ms", fix.elapsedMs)
    }.toString()
}
