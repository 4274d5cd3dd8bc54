package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.ui.map.AmapMapActivity.NearbyAttempt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Probes every band of [batch] in parallel and waits for all results. */
internal suspend fun CoroutineScope.probeNearbyCellBatch(
    activity: AmapMapActivity,
    batch: List<String?>,
    lat: Double,
    lng: Double,
    radius: Int,
    rat: String?,
): List<NearbyAttempt> =
    batch.map { band ->
        async { activity.probeNearbyCell(lat, lng, radius, band, rat) }
    }.awaitAll()
