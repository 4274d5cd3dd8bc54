/*
 * Resolves the serving cell in a CellInfoModel to a map station, taking an LTE path when rat is
 * "LTE" and an NR path for any other value. Each path parses the cell fields into a request body
 * and runs lookupServingStation with three lookups plus match, candidate, coordinate and range
 * lambdas. If the returned anchor is within range of currentReference(), the path sets linkedState
 * and linkedSnapshot, stores and runs a redraw lambda, and calls setSite. Cancellation is
 * rethrown, and other exceptions report a failure status only while key still equals next.
 */
package com.welrelor.networkhelper.util.map

import radio.nrca.CellInfoModel
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrQueryReq
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.LteSectorLayer
import unnamed.NrSectorLayer

internal suspend fun ServingStationOverlay.updateServing(
    scope: CoroutineScope,
    rat: String,
    state: CellInfoModel,
    next: String
) {
    try {
        if (rat == "LTE") {
            // LTE needs both gci and pci as Int, so blank or non-numeric text in either reports no
            // match before any lookup runs.
            val gci = state.nci.trim().toString().toIntOrNull()
            val pci = state.pci.trim().toString().toIntOrNull()
            if (gci == null || pci == null) {
                onStatus(R.string.map_serving_no_match, null)
                return
            }
            // Frequency is optional, and "0" or a negative value becomes null instead of being
            // sent.
            val freq = state.earfcn.trim().toString().toLongOrNull()?.takeIf { it > 0 }
            val rsrp = state.rsrp.trim().toString().toIntOrNull()
            val body = LteQuariLorBody(gci, pci, freq, rsrp)
            val lookup = lookupServingStation(
                { lteLookupPrimary(body) },
                { lteLookupSecondary(body) },
                { lteLookupTertiary(body) },
                { list -> matchServingLte(state, list, currentReference()) },
                { list -> servingLteCandidates(state, list) },
                { row: LteBelveTro -> validStationCoordinates(row.latitude, row.longitude) },
                { row: LteBelveTro -> servingStationInRange(row.latitude, row.longitude, currentReference()) }
            )
            // If the scope was cancelled during the lookup, this throws, and the
            // CancellationException catch below rethrows it.
            scope.ensureActive()
            // A newer update changed key while the lookup was suspended, so this result is stale
            // and is dropped without touching any state.
            if (key != next) return
            val anchor = lookup.anchor
            // A missing anchor, a missing reference, or an anchor more than 50 km from the
            // reference all lead to the failure branch.
            if (anchor != null && servingStationInRange(anchor.latitude, anchor.longitude, currentReference())) {
                // Rows without coordinates inherit the anchor's position.
                val patched = lookup.rows.map {
                    it.copy(
                        latitude = it.latitude ?: anchor.latitude,
                        longitude = it.longitude ?: anchor.longitude
                    )
                }
                // Keep sectors of the anchor's eNodeB that lie within 150 m of it.
                val nearby = patched.filter {
                    (anchor.enodeb_id == null || it.enodeb_id == anchor.enodeb_id) &&
                        driveDistanceMeters(
                            anchor.latitude!!, anchor.longitude!!,
                            it.latitude!!, it.longitude!!
                        ) < 150.0
                }
                // The snapshot lists every nearby sector, excluded ones included, because
                // exclusion is applied only inside redraw.
                linkedState = state
                linkedSnapshot = DriveStationSnapshot(
                    rat = rat,
                    latitude = anchor.latitude!!,
                    longitude = anchor.longitude!!,
                    name = anchor.cell_name,
                    sectors = nearby.map { DriveStationSector.from(it) }
                )
                // Exclusion is checked each time the stored lambda runs, not when it is built, and
                // the anchor is hidden if either it or the serving state is excluded.
                redraw = {
                    LteSectorLayer.render(
                        lte,
                        nearby.filterNot { p -> exclusion.excludes(p) },
                        listOf(anchor)
                            .filterNot { p -> exclusion.excludes(p) || exclusion.excludes(state) },
                        2
                    )
                }
                redraw?.invoke()
                setSite(anchor.latitude!!, anchor.longitude!!)
            } else {
                // The second argument tells showLookupFailure whether an anchor was found but
                // rejected by the range check.
                showLookupFailure(lookup, anchor != null)
            }
        } else {
            // Unlike LTE, NR keeps freq as text and parses gci as Long, and a null gci or pci does
            // not stop the lookup.
            val freq = state.earfcn.trim().toString().takeIf {
                val value = it.toLongOrNull()
                value != null && value > 0
            }
            val gci = state.nci.trim().toString().toLongOrNull()
            val pci = state.pci.trim().toString().toIntOrNull()
            val rsrp = state.rsrp.trim().toString().toIntOrNull()
            val body = NrQueryReq(freq, gci, pci, rsrp)
            val lookup = lookupServingStation(
                { nrLookupPrimary(body) },
                { nrLookupSecondary(body) },
                { nrLookupTertiary(body) },
                { list -> matchServingNr(state, list, currentReference()) },
                { list -> servingNrCandidates(state, list) },
                { row: NrBelveTroItem -> validStationCoordinates(row.latitude, row.longitude) },
                { row: NrBelveTroItem -> servingStationInRange(row.latitude, row.longitude, currentReference()) }
            )
            scope.ensureActive()
            if (key != next) return
            val anchor = lookup.anchor
            if (anchor != null && servingStationInRange(anchor.latitude, anchor.longitude, currentReference())) {
                // Rows without coordinates inherit the anchor's position.
                val patched = lookup.rows.map {
                    it.copy(
                        latitude = it.latitude ?: anchor.latitude,
                        longitude = it.longitude ?: anchor.longitude
                    )
                }
                // Keep sectors within 150 m of the anchor.
                val nearby = patched.filter { row ->
                    driveDistanceMeters(
                        anchor.latitude!!, anchor.longitude!!,
                        row.latitude!!, row.longitude!!
                    ) < 150.0
                }
                linkedState = state
                linkedSnapshot = DriveStationSnapshot(
                    rat = rat,
                    latitude = anchor.latitude!!,
                    longitude = anchor.longitude!!,
                    name = anchor.cell_name,
                    sectors = nearby.map { DriveStationSector.from(it) }
                )
                // The NR redraw passes nearby and the anchor through with no exclusion filtering.
                redraw = {
                    NrSectorLayer.render(
                        nr,
                        nearby,
                        listOf(anchor),
                        2
                    )
                }
                redraw?.invoke()
                setSite(anchor.latitude!!, anchor.longitude!!)
            } else {
                showLookupFailure(lookup, anchor != null)
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates and is never shown as a lookup failure.
        throw e
    } catch (_: Exception) {
        // The failure message appears only if this update is still the current one.
        if (key == next) onStatus(R.string.map_serving_failed, null)
    }
}
