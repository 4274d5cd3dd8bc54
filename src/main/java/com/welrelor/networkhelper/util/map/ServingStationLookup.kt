/*
 * Finds a serving station's rows by trying the cached, nearby and refreshed sources in turn,
 * stopping at the first source whose rows yield an anchor. On a miss it reports whether rows
 * lacked coordinates or lay out of range. It rethrows a fallback source's failure only when
 * nothing else explains the miss.
 */
package com.welrelor.networkhelper.util.map

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive

/**
 * The rows found for a serving station, with the anchor row (null when none was found) and flags
 * saying how the match was made or why it failed.
 */
data class ServingStationLookup<T>(
    val rows: List<T>,
    val anchor: T?,
    val matchedWithoutPosition: Boolean,
    val rejectedByDistance: Boolean = false
)

internal suspend fun <T> lookupServingStation(
    loadCached: suspend () -> List<T>,
    loadNearby: suspend () -> List<T>,
    refreshNearby: suspend () -> List<T>,
    selectServing: (List<T>) -> T?,
    rowsForCoords: (List<T>) -> List<T>,
    hasStationCoords: (T) -> Boolean,
    inServingStationRange: (T) -> Boolean = { true },
): ServingStationLookup<T> {
    val sources = listOf(loadCached, loadNearby, refreshNearby)
    var sawLaterSource = false
    var thrownError: Exception? = null
    var hadMissingStationCoords = false
    var hadOutOfRangeStationCoords = false

    sources.forEachIndexed { sourceIndex, load ->
        val rows = try {
            load()
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            // Only failures of the fallback sources are remembered
            if (sourceIndex > 0) {
                // Only the latest fallback failure is kept.
                thrownError = error
            }
            return@forEachIndexed
        }

        if (sourceIndex > 0) {
            sawLaterSource = true
        }

        coroutineContext.ensureActive()
        val serving = selectServing(rows)
        if (serving != null) {
            return ServingStationLookup(
                rows = rows,
                anchor = serving,
                matchedWithoutPosition = false,
            )
        }

        // all() over an empty list is true, so a source with no rows never sets the
        // missing-coordinates flag.
        if (!rowsForCoords(rows).all(hasStationCoords)) {
            hadMissingStationCoords = true
        }
        if (rowsForCoords(rows).any { hasStationCoords(it) && !inServingStationRange(it) }) {
            hadOutOfRangeStationCoords = true
        }
    }

    // For example, if the cache returns no match and both the nearby and refresh loads throw, no
    // flag is set and the refresh error is thrown. If the refresh had returned rows instead, an
    // empty lookup would be returned.
    if (!sawLaterSource && !hadMissingStationCoords && !hadOutOfRangeStationCoords) {
        thrownError?.let { throw it }
    }

    return ServingStationLookup(
        rows = emptyList(),
        anchor = null,
        matchedWithoutPosition = hadMissingStationCoords,
        rejectedByDistance = hadOutOfRangeStationCoords,
    )
}
