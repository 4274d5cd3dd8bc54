/*
 * Holds one positioning input for the matcher, with its position, time, source, speed, bearing and
 * accuracy.
 */
package com.welrelor.networkhelper.util.map.matching

data class MatchFix(
    val position: RoutePosition,
    val elapsedMs: Long,
    val source: MatchSource,
    val speedMps: Double?,
    val bearing: Double?,
    val accuracy: Double,
    val speedReliable: Boolean,
    val timestamp: Long = 0L,
)
