package com.welrelor.networkhelper.util.map

fun drivePresentationDuration(intervalMillis: Long?, fastUpdates: Boolean): Long {
    var interval = intervalMillis
    val baseMillis: Long
    if (interval != null) {
        val candidate = interval
        // Intervals outside 100 to 2500 ms are ignored and the fast or normal default is used.
        if (100 > candidate || candidate >= 2501) {
            interval = null
        }
        baseMillis = interval ?: if (fastUpdates) 500L else 1000L
    } else {
        baseMillis = if (fastUpdates) 500L else 1000L
    }
    // 20% longer than the update interval, clamped to 250–1800 ms; e.g. 1000 ms gives 1200,
    // 2500 gives 1800.
    return (baseMillis * 1.2).toLong().coerceIn(250L, 1800L)
}
