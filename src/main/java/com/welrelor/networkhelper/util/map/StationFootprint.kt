/*
 * Decides whether a station is drawn as omnidirectional rather than as a sector. Antenna type text
 * is checked first, lowercased with spaces and hyphens removed: small-cell or omni markers win,
 * then macro or outdoor markers. Site type comes next. Only then do the two EARFCN ranges apply.
 */
package com.welrelor.networkhelper.util.map

import java.util.Locale

internal fun isOmnidirectionalStation(
    antennaType: String?,
    siteType: String?,
    azimuth: Int?,
    earfcn: Int? = null
): Boolean {
    val marker = (antennaType.orEmpty()).lowercase(Locale.ROOT).replace(" ", "").replace("-", "")
    if (listOf("室分", "室内", "微站", "微蜂窝", "皮站", "indoor", "micro", "pico", "femto", "smallcell", "全向", "omni").any(marker::contains)) {
        return true
    }
    if (listOf("宏", "室外", "macro", "outdoor").any(marker::contains)) {
        return false
    }
    val siteMarker = (siteType.orEmpty()).lowercase(Locale.ROOT)
    if (listOf("室分", "室内分布", "微站", "微蜂窝", "indoor", "pico", "femto").any(siteMarker::contains)) {
        return true
    }
    // Only these two channel ranges count as omnidirectional when the azimuth is missing or out of range
    if (earfcn == null || !(earfcn in 36200..36349 || earfcn in 38650..39649)) {
        return false
    }
    // Azimuth 0 or 360 counts as out of range, e.g. earfcn 38700 with azimuth 0 returns true.
    return azimuth == null || azimuth !in 1..359
}
