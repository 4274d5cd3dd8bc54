/*
 * Matches the current serving cell, described by a CellInfoModel, to one LTE or NR station row.
 * Each match function keeps rows that servingStationInRange accepts for the reference. It then
 * picks candidates by cell ID or, when no positive ID is present, by an exact TAC, channel and PCI
 * triple. A row is returned only when all candidates share one location.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import parsing.parseCellValue
import radio.nrca.CellInfoModel

internal fun matchServingLte(
    state: CellInfoModel,
    rows: List<LteBelveTro>,
    reference: ServingStationReference?,
): LteBelveTro? {
    val inRangeCells = rows.filter { station ->
        servingStationInRange(station.latitude, station.longitude, reference)
    }
    // An empty candidate list has zero distinct locations and yields null. Two candidates at the
    // same coordinates return the first one, and two at different coordinates return null.
    val candidates = servingLteCandidates(state, inRangeCells)
    // Only a single distinct station location counts as a match
    return candidates.takeIf { list ->
        list.map { it.latitude to it.longitude }.distinct().size == 1
    }?.first()
}

internal fun matchServingNr(
    state: CellInfoModel,
    rows: List<NrBelveTroItem>,
    reference: ServingStationReference?,
): NrBelveTroItem? {
    val inRangeCells = rows.filter { station ->
        servingStationInRange(station.latitude, station.longitude, reference)
    }
    val candidates = servingNrCandidates(state, inRangeCells)
    // Only a single distinct station location counts as a match
    return candidates.takeIf { list ->
        list.map { it.latitude to it.longitude }.distinct().size == 1
    }?.first()
}

// Narrows the matches to those carrying the expected value, unless none of them do
private fun <T> preferKnownValue(
    matches: List<T>,
    expected: Int?,
    actual: (T) -> Int?,
): List<T> {
    if (expected == null) return matches
    val preferred = matches.filter { actual(it) == expected }
    // With expected 5 and values 5 and 7, only the 5 row remains. With values 7 and 8, both rows
    // are kept.
    return preferred.ifEmpty { matches }
}

internal fun servingLteCandidates(state: CellInfoModel, rows: List<LteBelveTro>): List<LteBelveTro> {
    if (!state.rat.equals("LTE", ignoreCase = true)) return emptyList()
    // A zero, negative or non-numeric nci counts as unknown and leads to the triple match below.
    val eci = state.nci.trim().toLongOrNull()?.takeIf { it > 0L }
    val tac = state.tac.parseCellValue()
    val earfcn = state.earfcn.parseCellValue()
    val pci = state.pci.parseCellValue()
    if (eci != null) {
        val cellMatches = rows.filter { it.eci == eci }
        // TAC narrows first, then PCI, then EARFCN. No step can empty a non-empty cell-ID match.
        return preferKnownValue(
            preferKnownValue(
                preferKnownValue(cellMatches, tac) { it.tac },
                pci,
            ) { it.pci },
            earfcn,
        ) { it.earfcn }
    }
    // Without a cell ID, a row matches only if all three values are known and equal.
    return rows.filter {
        tac != null && earfcn != null && pci != null &&
            it.tac == tac && it.earfcn == earfcn && it.pci == pci
    }
}

internal fun servingNrCandidates(state: CellInfoModel, rows: List<NrBelveTroItem>): List<NrBelveTroItem> {
    if (!state.rat.equals("NR", ignoreCase = true)) return emptyList()
    val cellId = state.nci.trim().toLongOrNull()?.takeIf { it > 0L }
    val tac = state.tac.parseCellValue()
    // The NR channel is read from the same earfcn field that LTE uses.
    val arfcn = state.earfcn.parseCellValue()
    val pci = state.pci.parseCellValue()
    if (cellId != null) {
        // A null or unparsable gcell_id never matches.
        val cellMatches = rows.filter { it.gcell_id?.trim()?.toLongOrNull() == cellId }
        return preferKnownValue(
            preferKnownValue(
                preferKnownValue(cellMatches, tac) { it.nr_tac },
                pci,
            ) { it.nr_pci },
            arfcn,
        ) { it.nr_arfcn }
    }
    return rows.filter {
        tac != null && arfcn != null && pci != null &&
            it.nr_tac == tac && it.nr_arfcn == arfcn && it.nr_pci == pci
    }
}

internal fun validStationCoordinates(lat: Double?, lng: Double?): Boolean {
    if (lat == null || lng == null) return false
    if (!lat.isFinite() || !lng.isFinite()) return false
    if (lat !in -90.0..90.0 || lng !in -180.0..180.0) return false
    // Only exactly 0,0 is rejected. Other points on the equator or prime meridian pass.
    return !(lat == 0.0 && lng == 0.0)
}
