/*
 * Turns a polyline of positions into a measurable route and snaps positions onto it. The
 * cumulative `lengths` array is built once at construction, and both `at` and `project` read it to
 * map between a distance along the route and a point on it. `project` scores every segment by
 * perpendicular distance, plus optional penalties from `directionError` (which follows `oneWay`)
 * and from the jump in distance along the route since `previousAlong`. Both methods need at least
 * two points, because they read `points[index + 1]`.
 */
package com.welrelor.networkhelper.util.map.matching

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min

class MatchRoute(
    val id: String,
    val name: String,
    val type: RouteType,
    val points: List<RoutePosition>,
    val startNode: String?,
    val endNode: String?,
    val oneWay: Int = 0,
    val corridor: String = ""
) {
    // 从起点到每个节点的累计距离。
    val lengths = DoubleArray(points.size).also { values ->
        for (index in 1..points.lastIndex) {
            // Each entry adds the length of the segment that ends at that index, and entry 0 stays
            // 0; segment lengths 10 and 5 give [0, 10, 15].
            values[index] = values[index - 1] + routeDistance(points[index - 1], points[index])
        }
    }

    val length: Double get() = lengths.last()

    fun at(along: Double): RouteProjection {
        val s = along.coerceIn(0.0, length)
        val rawIndex = lengths.binarySearch(s)
        // A miss returns -(insertion point) - 1, so this yields the last entry below `s`: with [0,
        // 10, 15] and s = 12 it gives -3, then index 1. The clamp sends s = 15, an exact hit at
        // index 2, to the final segment with t = 1.
        val index = (if (rawIndex >= 0) rawIndex else -rawIndex - 2)
            .coerceIn(0, points.lastIndex - 1)
        val a = points[index]
        val b = points[index + 1]
        // A segment between repeated points has zero length, and the 0.001 floor prevents division
        // by zero; otherwise t = (12 - 10) / 5 = 0.4.
        val localLength = (lengths[index + 1] - lengths[index]).coerceAtLeast(0.001)
        val t = ((s - lengths[index]) / localLength).coerceIn(0.0, 1.0)
        return RouteProjection(
            RoutePosition(a.lat + (b.lat - a.lat) * t, a.lng + (b.lng - a.lng) * t),
            s,
            0.0,
            routeBearing(a, b)
        )
    }

    /**
     * A value of -1 compares against the reversed bearing, and any value other than ±1 accepts
     * whichever direction fits better.
     */
    fun directionError(bearing: Double, routeBearing: Double): Double = when (oneWay) {
        -1 -> angleDifference(bearing, routeBearing + 180)
        1 -> angleDifference(bearing, routeBearing)
        else -> min(angleDifference(bearing, routeBearing), angleDifference(bearing, routeBearing + 180))
    }

    // 在局部平面（米）上把点投影到每一段，取距离、方向误差与沿线位移加权后最小的一段。
    fun project(p: RoutePosition, heading: Double?, previousAlong: Double? = null): RouteProjection =
        (0..points.lastIndex - 1).map { index ->
            val a = points[index]
            val b = points[index + 1]
            // This maps degrees to meters on a flat plane at 111320 m per degree, scaling
            // longitude by the cosine of the point's latitude. Here x, y is the vector from `p` to
            // `a`.
            val x = (a.lng - p.lng) * (cos(Math.toRadians(p.lat)) * 111320.0)
            val y = (a.lat - p.lat) * 111320.0
            val dx = (b.lng - a.lng) * (cos(Math.toRadians(p.lat)) * 111320.0)
            val dy = (b.lat - a.lat) * 111320.0
            // This is the fraction along a→b of the foot of the perpendicular from `p`, clamped so
            // the result stays inside the segment.
            val tt = (-(x * dx + y * dy) / (dx * dx + dy * dy).coerceAtLeast(0.001)).coerceIn(0.0, 1.0)
            val projection = RoutePosition(a.lat + (b.lat - a.lat) * tt, a.lng + (b.lng - a.lng) * tt)
            // Distance along the route is interpolated between the segment's cumulative lengths.
            // The distance field is the length from `p` to the projected point.
            RouteProjection(
                projection,
                lengths[index] + (lengths[index + 1] - lengths[index]) * tt,
                hypot(x + dx * tt, y + dy * tt),
                routeBearing(a, b)
            )
        }.minBy { candidate ->
            candidate.distance +
                (heading?.let { directionError(it, candidate.bearing) * 0.45 } ?: 0.0) +
                (previousAlong?.let { abs(candidate.along - it) * 0.08 } ?: 0.0)
        }
}
