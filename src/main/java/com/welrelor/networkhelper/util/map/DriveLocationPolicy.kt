package com.welrelor.networkhelper.util.map

import kotlin.math.abs

/**
 * Converts a fix time to elapsed-realtime milliseconds, or returns null when no usable time
 * exists or the fix is outside the accepted age window.
 */
fun driveFixElapsedMillis(elapsedRealtimeNanos: Long, fixTimeMillis: Long, nowElapsedMillis: Long, nowTimeMillis: Long): Long? {
    val fixElapsed: Long
    val hasElapsedNanos = elapsedRealtimeNanos > 0
    if (hasElapsedNanos) {
        // Nanoseconds to milliseconds, e.g. 5_000_000_000 ns gives 5000 ms.
        fixElapsed = elapsedRealtimeNanos / 1000000
    } else {
        if (fixTimeMillis <= 0) {
            return null
        }
        // Map the wall-clock fix time onto the elapsed-realtime clock
        fixElapsed = nowElapsedMillis - (nowTimeMillis - fixTimeMillis)
    }
    val candidate = fixElapsed
    val age = nowElapsedMillis - candidate
    // Accept fixes from at most 1 s ahead up to 15 s old
    val accepted: Long? = if ((-1000) > age || age >= 15001) null else candidate
    if (accepted != null) {
        val acceptedMillis = accepted
        // A fix up to 1 s in the future is capped at now, so callers never get a time ahead of
        // the clock.
        return if (acceptedMillis > nowElapsedMillis) nowElapsedMillis else acceptedMillis
    }
    return null
}

fun driveValidPosition(latitude: Double, longitude: Double, accuracy: Float): Boolean {
    // The MAX_VALUE checks reject NaN and infinities, which plain range comparisons would not
    // catch for NaN accuracy.
    return abs(latitude) <= Double.MAX_VALUE && abs(longitude) <= Double.MAX_VALUE && -90.0 <= latitude && latitude <= 90.0 && -180.0 <= longitude && longitude <= 180.0 && abs(accuracy) <= Float.MAX_VALUE && accuracy >= 0.0f
}
