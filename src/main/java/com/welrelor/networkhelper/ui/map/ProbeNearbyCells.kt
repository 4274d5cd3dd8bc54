/*
 * Probes cells near a map point and shows them on the map. The GCJ-02 center is converted to
 * WGS-84, the bands are queried in batches, the successful results are merged, and the probed
 * radius is drawn before rendering. It updates shared activity state: nearbyStatus, nearbyResult,
 * nearbyPartialFailure, lastNearbyCenter and nearbyRangeCircle.
 */
package com.welrelor.networkhelper.ui.map

import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.util.map.Gcj02
import com.welrelor.networkhelper.util.map.mergeNearbyProbeResults
import com.welrelor.networkhelper.util.map.nearbyProbeBands
import com.welrelor.networkhelper.xposed.logger.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

internal suspend fun AmapMapActivity.probeNearbyCells(
    center: LatLng,
    band: String?,
    rat: String?,
    radiusKm: Int,
) {
    try {
        // The WGS-84 pair from this conversion is what every batch probe and the merge receive,
        // not the map's own GCJ-02 center.
        val (wLat, wLng) = Gcj02.gcj02ToWgs84(center.latitude, center.longitude)
        val bands = nearbyProbeBands(band, rat)
        val attempts = mutableListOf<AmapMapActivity.NearbyAttempt>()
        // Query the bands three at a time and report progress after each batch.
        bands.chunked(3).forEach { batch ->
                    attempts.addAll(coroutineScope {
                        probeNearbyCellBatch(this@probeNearbyCells, batch, wLat, wLng, radiusKm, rat)
                    })
                    // With 7 bands, chunked(3) gives batches of 3, 3 and 1, so the status updates
                    // three times.
                    nearbyStatus.text = getString(R.string.map_nearby_loading_progress, attempts.size, bands.size)
                }
        val results = attempts.mapNotNull { it.result }
        if (results.isEmpty()) {
            // Only the last attempt's error picks the message. Earlier errors are ignored, and
            // having no attempts at all falls through to the generic failure.
            nearbyStatus.text = when (attempts.lastOrNull()?.error) {
                "invalid_band" -> getString(R.string.map_nearby_band_unsupported, band ?: "")
                "band_rat_mismatch" -> getString(R.string.map_nearby_band_rat_mismatch)
                else -> getString(R.string.map_nearby_failed)
            }
            return
        }
        nearbyResult = mergeNearbyProbeResults(results, wLat, wLng)
        // The flag is set when some bands failed even though at least one succeeded.
        nearbyPartialFailure = attempts.any { it.result == null }
        lastNearbyCenter = center
        // Show the probed radius around the center.
        nearbyRangeCircle?.remove()
        // The radius is converted from kilometres to metres, so 5 becomes 5000.0.
        nearbyRangeCircle = aMap.addCircle(
            CircleOptions().center(center).radius(radiusKm * 1000.0)
                .strokeColor(0x88448AFF.toInt()).strokeWidth(2f)
                .fillColor(0x08448AFF),
        )
        renderNearbyResult()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a failed query.
        throw e
    } catch (e: Exception) {
        Logger.e("Nearby query failed: ${e.message}")
        nearbyStatus.setText(R.string.map_nearby_failed)
    }
}
