/*
 * Holds one trace's ids and its points split into segments. It either picks the trace point to use
 * as a correction for a raw fix, or writes the metadata JSON stored with a fix.
 */
package com.welrelor.networkhelper.util.map.matching

import com.google.gson.JsonObject

import kotlin.math.abs

data class FalconTrace(
    val sid: Long,
    val tid: Long,
    val trid: Long,
    val segments: List<List<FalconPoint>>
) {
    fun correctionFor(timestamp: Long, rawGcj: RoutePosition, accuracy: Double): FalconPoint? = if (timestamp <= 0L) {
        null
    } else {
        // The nearest point in time is kept only within twice the accuracy, clamped to 25..100.
        // For example, accuracy 8 gives 25, 30 gives 60 and 70 gives 100, while a NaN accuracy
        // rejects every point.
        segments.asSequence()
            .flatten()
            // Only valid points recorded within 1.5 s of the requested time
            .filter { it.valid && it.timestamp > 0L && abs(it.timestamp - timestamp) <= 1500L }
            .minByOrNull { abs(it.timestamp - timestamp) }
            ?.takeIf { routeDistance(rawGcj, RoutePosition(it.lat, it.lng)) <= (accuracy * 2).coerceIn(25.0, 100.0) }
    }

    /**
     * falconRecordedPosition returns null for this string as written, since type is UNKNOWN and no
     * matched_wgs84 coordinates are set.
     */
    fun metadata(fix: MatchFix) = JsonObject().apply {
        addProperty("version", 2)
        addProperty("provider", "AMAP_FALCON")
        addProperty("sid", sid)
        addProperty("tid", tid)
        addProperty("trid", trid)
        addProperty("raw_wgs84_lat", fix.position.lat)
        addProperty("raw_wgs84_lng", fix.position.lng)
        addProperty("input_source", fix.source.name)
        addProperty("source", fix.source.name)
        addProperty("type", "UNKNOWN")
        addProperty("status", "猎鹰轨迹纠偏")
        addProperty("elapsed_ms", fix.elapsedMs)
        addProperty("timestamp", fix.timestamp)
    }.toString()
}
