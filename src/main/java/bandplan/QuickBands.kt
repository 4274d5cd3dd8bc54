/*
 * Works out the band set a quick selection applies. Every path ends in normalizeBands with the
 * same supported set, NR flag and labels.
 */
package bandplan

import qmi.BandInfo
import qmi.BandSelection
import qmi.RatMode
import qmi.normalizeBands

/**
 * The bands of a quick selection. In [RatMode.BAND] the selected RAT is locked to its current
 * bands (all it supports when it has none set), and NR keeps its current bands with [keepNr]; in
 * [RatMode.RAT] the current bands stay.
 */
fun buildQuickBands(
    selection: BandSelection,
    current: BandInfo,
    supported: BandInfo,
    keepNr: Boolean,
    label: String,
    subtitle: String,
): BandInfo {
    if (selection.mode != RatMode.BAND) return normalizeBands(current, supported, keepNr, label, subtitle)
    val rat = selection.rat
    // Example: rat "lte" with no current LTE bands and supported [1, 3] is locked to [1, 3].
    val bands = current.rats[rat].orEmpty().ifEmpty { supported.rats[rat].orEmpty() }
    val rats = buildMap {
        put(rat, bands)
        // Only NR is carried over, and only with keepNr when NR is not the selected RAT. Every
        // other RAT is dropped.
        if (keepNr && rat != "nr") current.rats["nr"]?.let { put("nr", it) }
    }
    return normalizeBands(BandInfo(rats), supported, keepNr, label, subtitle)
}
