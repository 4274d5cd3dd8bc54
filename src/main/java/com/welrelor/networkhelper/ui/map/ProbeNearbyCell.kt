/*
 * Sends one nearby-cell query and turns its outcome into a NearbyAttempt instead of throwing,
 * unless the coroutine is cancelled.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.network.model.NearbyCellsRequest
import com.welrelor.networkhelper.ui.map.AmapMapActivity.NearbyAttempt
import java.util.concurrent.CancellationException
import org.json.JSONObject

/** Queries nearby cells for one band; a failed response's `error` field is passed on. */
internal suspend fun AmapMapActivity.probeNearbyCell(
    lat: Double,
    lng: Double,
    radius: Int,
    band: String?,
    rat: String?,
): NearbyAttempt = try {
    val response = apiService.queryNearbyCells(NearbyCellsRequest(lat, lng, radius, band, rat))
    val body = response.body()
    // A non-2xx status, a missing body or a body whose ok flag is false all count as failure.
    if (!response.raw().isSuccessful || body == null || !body.ok) {
        val code = response.errorBody()?.string()?.let {
            // An error body that isn't JSON gives a null code instead of an exception.
            runCatching { JSONObject(it).optString("error") }.getOrNull()
        }
        NearbyAttempt(null, code)
    } else NearbyAttempt(body)
} catch (e: CancellationException) {
    // Cancellation is rethrown so the calling coroutine still stops, while any other exception
    // becomes an empty attempt.
    throw e
} catch (e: Exception) {
    NearbyAttempt(null)
}
