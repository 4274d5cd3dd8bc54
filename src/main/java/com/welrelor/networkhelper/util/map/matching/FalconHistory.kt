/*
 * Turns stored route points into time windows for each distinct sid, tid and trid trace. Points
 * from another provider, with non-positive ids or with timestamps outside 1..maxTimestamp are
 * dropped. Each trace's range from its earliest to latest timestamp is cut into consecutive
 * slices, and all slices are sorted by start.
 */
package com.welrelor.networkhelper.util.map.matching

import com.google.gson.JsonParser
import kotlin.math.min

fun falconHistorySlices(points: List<Pair<Long, String?>>, maxTimestamp: Long): List<FalconHistorySlice> {
    data class Id(val sid: Long, val tid: Long, val trid: Long)

    return points.mapNotNull { h ->
        h.second?.let { json ->
            runCatching {
                val root = JsonParser.parseString(json).asJsonObject
                if (root.get("provider")?.asString != "AMAP_FALCON" || h.first <= 0L || h.first > maxTimestamp) return@runCatching null
                // A missing id throws inside runCatching, so that point is skipped.
                Id(root.get("sid").asLong, root.get("tid").asLong, root.get("trid").asLong).takeIf { it.sid > 0 && it.tid > 0 && it.trid > 0 }?.let { Pair(it, h.first) }
            }.getOrNull()
        }
    }
        .groupBy({ it.first }, { it.second }).flatMap { (entry, timestamps) ->
            val last = timestamps.max()
            buildList {
                var start = timestamps.min()
                // Each slice spans at most one day minus one second
                while (start < last) {
                    val end = min(last, start + 86_399_000L)
                    add(FalconHistorySlice(entry.sid, entry.tid, entry.trid, start, end))
                    // For example, start 0 gives a first slice 0..86_399_000, and the next slice
                    // begins at 86_399_001.
                    start = end + 1L
                }
            }
        }.sortedBy { it.start }
}
