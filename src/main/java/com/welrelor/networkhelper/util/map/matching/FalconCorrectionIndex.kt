/*
 * Attaches a corrected position to a route point's JSON when the trace has a point close enough in
 * time and space. Construction cleans each trace segment once. apply checks the JSON's provider,
 * ids and timestamp against the trace, then asks correction for a point, converts it from GCJ-02
 * to WGS-84 and writes both coordinate pairs into the JSON. correction searches every segment and
 * keeps the candidate nearest in time.
 */
package com.welrelor.networkhelper.util.map.matching

import com.welrelor.networkhelper.util.map.Gcj02
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlin.math.abs

class FalconCorrectionIndex(private val trace: FalconTrace) {
    /**
     * Keeps only valid points with positive timestamps, one per timestamp, sorted ascending, which
     * the binary search in correction relies on; empty segments are dropped.
     */
    private val segments: List<List<FalconPoint>> = trace.segments
        .map { segment -> segment.filter { it.valid && it.timestamp > 0L }.distinctBy { it.timestamp }.sortedBy { it.timestamp } }
        .filter { it.isNotEmpty() }

    /**
     * With no segments, start is Long.MAX_VALUE and end is Long.MIN_VALUE, so the range check in
     * apply rejects every realistic timestamp.
     */
    val start: Long = segments.minOfOrNull { it.first().timestamp } ?: Long.MAX_VALUE
    val end: Long = segments.maxOfOrNull { it.last().timestamp } ?: Long.MIN_VALUE

    fun apply(
        routeJson: String?,
        routeTimestamp: Long,
        rawGcj: RoutePosition,
        inaccuracyMeters: Double,
        hasImu: Boolean,
    ): String? = if (hasImu) null else runCatching {
        val tolerance = 5_000L
        if (routeTimestamp > end + tolerance || start - tolerance > routeTimestamp) return null
        if (routeJson.isNullOrBlank()) return null
        val root = JsonParser.parseString(routeJson).asJsonObject
        if (root.get("provider")?.asString != "AMAP_FALCON") return null
        if (root.get("sid")?.asLong != trace.sid) return null
        if (root.get("tid")?.asLong != trace.tid) return null
        if (root.get("trid")?.asLong != trace.trid) return null
        if (root.get("input_source")?.asString == "IMU") return null
        val pointTimestamp = root.get("timestamp")?.asLong ?: return null
        if (pointTimestamp <= 0L || abs(pointTimestamp - routeTimestamp) > tolerance) return null
        val falcon = correction(pointTimestamp, rawGcj, inaccuracyMeters) ?: return null
        val matchedWgs = Gcj02.gcj02ToWgs84(falcon.lat, falcon.lng)
        root.addProperty("type", "ROAD")
        root.addProperty("source", "AMAP_FALCON")
        root.addProperty("status", "猎鹰 · 已纠偏")
        root.add("cloud_applied", JsonPrimitive(true))
        root.addProperty("matched_wgs84_lat", matchedWgs.first)
        root.addProperty("matched_wgs84_lng", matchedWgs.second)
        root.addProperty("matched_gcj02_lat", falcon.lat)
        root.addProperty("matched_gcj02_lng", falcon.lng)
        root.addProperty("offset_m", routeDistance(rawGcj, RoutePosition(falcon.lat, falcon.lng)))
        root.toString().takeIf { it != routeJson }
    }.getOrNull()

    fun correction(timestamp: Long, raw: RoutePosition, inaccuracyMeters: Double): FalconPoint? {
        if (timestamp <= 0L || !inaccuracyMeters.isFinite() || inaccuracyMeters < 0.0) return null
        val point = segments.asSequence()
            .mapNotNull { points ->
                val exact = points.binarySearch { it.timestamp.compareTo(timestamp) }
                if (exact >= 0) return@mapNotNull points[exact]
                // binarySearch gives -(insertionPoint + 1): for timestamps 1000 and 3000 and
                // target 2000 it gives -2, so insertion is 2, before is index 0, after is index 1
                // and fraction is 0.5.
                val insertion = -exact
                val before = points.getOrNull(insertion - 2)
                val after = points.getOrNull(insertion - 1)
                // Interpolate only between neighbours at most 10 s apart
                if (before != null && after != null && after.timestamp - before.timestamp in 1L..10_000L) {
                    val fraction = (timestamp - before.timestamp).toDouble() / (after.timestamp - before.timestamp).toDouble()
                    return@mapNotNull FalconPoint(
                        lat = before.lat + (after.lat - before.lat) * fraction,
                        lng = before.lng + (after.lng - before.lng) * fraction,
                        timestamp = timestamp,
                    )
                }
                // At a segment edge, or across a gap over 10 s, the nearer neighbour is kept only
                // if it lies within 1.5 s.
                val nearest = listOfNotNull(before, after).minByOrNull { abs(it.timestamp - timestamp) }
                nearest?.takeIf { abs(it.timestamp - timestamp) <= 1_500L }
            }
            .minByOrNull { abs(it.timestamp - timestamp) }
            ?: return null
        // An inaccuracy of 5 gives 25 after clamping, 40 gives 80 and 80 gives 100.
        val maxOffset = (inaccuracyMeters * 2.0).coerceIn(25.0, 100.0)
        return point.takeIf { routeDistance(raw, RoutePosition(it.lat, it.lng)) <= maxOffset }
    }
}
