/*
 * Merges several nearby-cell responses into one, and turns a band filter string into normalized
 * band tokens. mergeNearbyProbeResults drops duplicate LTE and NR rows and sorts each list by
 * distance from the given point through probeDistance.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.model.NearbyCellsResponse

fun mergeNearbyProbeResults(
    results: List<NearbyCellsResponse>,
    latitude: Double,
    longitude: Double
): NearbyCellsResponse {
    // HashSet.add returns false for a key already seen, so only the first row per key survives, in
    // result order. Rows with an id key on it; others key on cell identifiers plus coordinates.
    val seenLte = HashSet<String>()
    val lte = results
        .asSequence()
        .flatMap { it.lte.asSequence() }
        .filter { seenLte.add(it.id?.let { id -> "id:$id" } ?: "${it.eci}|${it.tac}|${it.earfcn}|${it.pci}|${it.latitude}|${it.longitude}") }
        .toList()
        .sortedBy { probeDistance(latitude, longitude, it.latitude, it.longitude) }

    val seenNr = HashSet<String>()
    val nr = results
        .asSequence()
        .flatMap { it.nr.asSequence() }
        .filter { seenNr.add(it.id?.let { id -> "id:$id" } ?: "${it.gcell_id}|${it.nr_tac}|${it.nr_arfcn}|${it.nr_pci}|${it.latitude}|${it.longitude}") }
        .toList()
        .sortedBy { probeDistance(latitude, longitude, it.latitude, it.longitude) }

    // An empty input still yields ok with empty lists, and truncated is set if any response was
    // truncated.
    return NearbyCellsResponse(
        ok = true,
        lte = lte,
        nr = nr,
        truncated = results.any { it.truncated }
    )
}

private fun probeDistance(latitude: Double, longitude: Double, lat: Double?, lon: Double?): Double {
    // Rows with no coordinates, or with a null or non-finite distance, sort last and keep their
    // first-seen order, because sortedBy is stable.
    if (lat == null || lon == null) return Double.POSITIVE_INFINITY
    val distance = driveDistanceMeters(latitude, longitude, lat, lon)
    if (distance == null || !distance.isFinite()) return Double.POSITIVE_INFINITY
    return distance
}

fun nearbyProbeBands(band: String?, slot: String?): List<String?> {
    // A null or blank filter means no band restriction, returned as a single null entry.
    if (band.isNullOrBlank()) return listOf(null)
    return band.split(',', '，')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .also { tokens ->
            if (tokens.isEmpty()) throw IllegalArgumentException("invalid_band")
        }
        .map { token ->
            val match = Regex("^([bBnN])?([1-9]\\d{0,2})$").matchEntire(token)
                ?: throw IllegalArgumentException("invalid_band")
            // For example, with slot "NR" both "n78" and "78" give "n78", and "B3" throws
            // band_rat_mismatch. With a null slot, "78" stays "78" and "b3" becomes "B3".
            val inferredRat = when (match.groupValues[1].lowercase()) {
                "b" -> "LTE"
                "n" -> "NR"
                else -> null
            }
            if (slot != null && inferredRat != null && slot != inferredRat) {
                throw IllegalArgumentException("band_rat_mismatch")
            }
            val rat = inferredRat ?: slot
            val prefix = when (rat) {
                "LTE" -> "B"
                "NR" -> "n"
                else -> ""
            }
            "$prefix${match.groupValues[2]}"
        }
        .distinct()
        .also { bands ->
            if (bands.size > 32) throw IllegalArgumentException("invalid_band")
        }
}
