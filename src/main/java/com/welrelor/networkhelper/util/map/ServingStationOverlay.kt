/*
 * Draws the link from the user to the serving cell's base station on an AMap map, with a distance
 * label and the station's LTE or NR sectors, in a live mode or a recorded-history mode. In live
 * mode update() builds a key for the serving cell and queries ApiService in a coroutine, and
 * updatePosition() keeps the line, the labels and the range check in step with the user. A
 * non-null history marks history mode, entered by showHistory(). In that mode the stations come
 * from recorded entities, and selectHistoryPoint() picks the one for a drive point. Both modes
 * share the near-distance label, the exclusion filter and showLink. Station coordinates arrive in
 * WGS-84 and are converted to GCJ-02 before drawing.
 */
package com.welrelor.networkhelper.util.map

import android.content.res.Resources
import android.graphics.Point
import android.os.SystemClock
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.api.ApiService
import retrofit2.HttpException
import retrofit2.Response
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import radio.nrca.CellInfoModel
import app.db3.LteSiteClient
import drive.DrivePoint
import unnamed.LteOverlay
import unnamed.NrOverlay

/**
 * onStatus gets a string resource id plus an optional ready-made argument, and onLinked is called
 * from updatePosition whenever a linked cell, its station and a user position are all known.
 */
class ServingStationOverlay(
    private val map: AMap,
    internal val api: ApiService,
    internal val local: LteSiteClient,
    private val scope: CoroutineScope,
    private val lte: LteOverlay,
    private val nr: NrOverlay,
    private val onStatus: (Int, String?) -> Unit,
    private val onLinked: (CellInfoModel, DriveStationSnapshot, LatLng) -> Unit =
        { _, _, _ -> }
) {
    // Redraws the live station's sectors. It is replayed by onMapReady and setExclusion, and it
    // reads exclusion at call time, so a new filter takes effect on replay.
    private var redraw: (() -> Unit)? = null
    private var exclusion = StationExclusion()
    // The live-mode link line and its midpoint label; history mode draws into historyLines and
    // historyLabels instead.
    private var line: Polyline? = null
    private var distanceLabel: Text? = null
    // Shared by both modes; updateNearLabel creates it lazily and later only moves or hides it.
    private var nearDistanceLabel: Text? = null
    // Site in GCJ-02 map coordinates, set only after a lookup succeeds.
    private var sitePosition: LatLng? = null
    // Survives clear(), so a re-query can reuse the last known position.
    private var userPosition: LatLng? = null
    private var linkedState: CellInfoModel? = null
    private var linkedSnapshot: DriveStationSnapshot? = null
    private var job: Job? = null
    // Key of the serving cell last handled by update(); clear() nulls it, so results still in
    // flight for an older key are discarded.
    private var key: String? = null
    // Not reset by clear(), so the 15-second retry throttle in update() spans clears.
    private var queryAt = 0L
    // Cell state to query again once a position arrives or the station drops out of range; callers
    // of clear() restore it by hand where needed.
    private var lastState: CellInfoModel? = null
    private var waitingForPosition = false
    // Non-null only in history mode, and that single check switches every public method between
    // the two modes.
    private var history: List<Pair<DriveStationEntity, DriveStationSnapshot>>? = null
    private var historyCurrent: Pair<DriveStationEntity, DriveStationSnapshot>? = null
    private var historyPosition: LatLng? = null
    private var historyPointState: CellInfoModel? = null
    private var showLink = true
    private val historyLines = mutableListOf<Polyline>()
    private val historyLabels = mutableListOf<Text>()

    // Removes the history overlays and the shared near label, but leaves the live line and
    // distance label alone.
    private fun clearHistoryLinks() {
        for (polyline in historyLines) {
            polyline.remove()
        }
        historyLines.clear()
        for (text in historyLabels) {
            text.remove()
        }
        historyLabels.clear()
        nearDistanceLabel?.remove()
        nearDistanceLabel = null
    }

    private fun currentReference(): ServingStationReference? =
        servingStationReference(userPosition?.latitude, userPosition?.longitude)

    // Converts the WGS-84 site to GCJ-02 before storing it. updatePosition then draws the line at
    // once if the user position is already known.
    private fun setSite(lat: Double, lng: Double) {
        val position = Gcj02.wgs84ToGcj02(lat, lng).let { LatLng(it.first, it.second) }
        sitePosition = position
        updateSiteStatus()
        updatePosition(userPosition)
    }

    // Picks one message in priority order: too far, then matched without coordinates, then no
    // match. The caller's flag forces "too far" when an anchor exists but fails the range check.
    private fun showLookupFailure(
        lookup: ServingStationLookup<out Any?>,
        rejectedByDistance: Boolean = false
    ) {
        onStatus(
            when {
                lookup.rejectedByDistance || rejectedByDistance ->
                    R.string.map_serving_too_far
                lookup.matchedWithoutPosition -> R.string.map_serving_no_coordinates
                else -> R.string.map_serving_no_match
            },
            null
        )
    }

    // Runs the block on the IO dispatcher and turns any failure into null, except cancellation,
    // which is rethrown so the calling coroutine still stops.
    internal suspend fun <T> databaseOrNull(block: suspend () -> T): T? =
        try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }

    // A non-2xx response throws HttpException, and a 2xx response with a null body throws
    // IllegalStateException, so callers never see a null result.
    internal fun <T> requiredBody(result: Response<T>): T {
        if (!result.isSuccessful) throw HttpException(result)
        return result.body() ?: error("Empty serving-cell response")
    }

    // The extension compiles to the same JVM signature as the function above, so it needs its own
    // JVM name.
    @JvmName("requiredBodyOf")
    internal fun <T> Response<T>.requiredBody(): T = requiredBody(this)

    private fun hidden(
        station: DriveStationSnapshot,
        state: CellInfoModel?
    ): Boolean = exclusion.excludes(station, state)

    // Switches to kilometres at 1000 m. For example, 850.4 gives "850 m" and 1534.2 gives "1.53
    // km".
    private fun formatDistance(meters: Double): String =
        if (meters < 1000.0) {
            String.format(Locale.getDefault(), "%.0f m", meters)
        } else {
            String.format(Locale.getDefault(), "%.2f km", meters / 1000)
        }

    // Rebuilds all history overlays. Every recorded LTE and NR sector is passed as the full set,
    // and only the visible current station's sectors go in as current and highlighted. Only LTE
    // sectors go through the exclusion filter.
    private fun drawHistory() {
        val history = history ?: return
        clearHistoryLinks()
        // Null when no station is selected, or when it is excluded or out of range; then no link
        // is drawn, but the sectors still are.
        val current = visibleHistoryCurrent()
        // distinct() drops sectors that several recorded stations share.
        val lteCells = history
            .filter { it.second.rat == "LTE" }
            .flatMap { it.second.sectors }
            .map { it.lte() }
            .filterNot { exclusion.excludes(it) }
            .distinct()
        val currentLteCells = current?.second?.takeIf { it.rat == "LTE" }?.sectors.orEmpty()
            .map { it.lte() }
            .filterNot { exclusion.excludes(it) }
        val highlightedLteCells = current?.second?.takeIf { it.rat == "LTE" }?.sectors.orEmpty()
            .map { it.lte() }
            .filterNot { exclusion.excludes(it) }
        lte.show(lteCells, currentLteCells, highlightedLteCells)
        val nrCells = history
            .filter { it.second.rat == "NR" }
            .flatMap { it.second.sectors }
            .map { it.nr() }
            .distinct()
        val currentNrCells = current?.second?.takeIf { it.rat == "NR" }?.sectors.orEmpty()
            .map { it.nr() }
        val highlightedNrCells = current?.second?.takeIf { it.rat == "NR" }?.sectors.orEmpty()
            .map { it.nr() }
        nr.show(nrCells, currentNrCells, highlightedNrCells)
        if (current != null) {
            val (station, snapshot) = current
            val (siteLat, siteLng) = Gcj02.wgs84ToGcj02(snapshot.latitude, snapshot.longitude)
            val site = LatLng(siteLat, siteLng)
            // Falls back to the user position stored with the entity when no drive point was
            // given.
            val position = historyPosition ?: LatLng(station.userLat, station.userLng)
            historyLines.add(
                map.addPolyline(
                    PolylineOptions().add(position, site).color(0xFFFF0000.toInt())
                        .width(5f).zIndex(45f).visible(showLink)
                )
            )
            // The assertion relies on servingStationReference giving a value for a position that
            // has already passed the range check in visibleHistoryCurrent.
            val reference = servingStationReference(position.latitude, position.longitude)!!
            // The distance is measured from the reference point to the station's raw WGS-84
            // coordinates, not between the drawn GCJ-02 points.
            val distance = driveDistanceMeters(
                reference.latitude,
                reference.longitude,
                snapshot.latitude,
                snapshot.longitude
            )
            val label = if (distance < 1000.0) {
                String.format(Locale.getDefault(), "%.0f m", distance)
            } else {
                String.format(Locale.getDefault(), "%.2f km", distance / 1000)
            }
            historyLabels.add(
                map.addText(
                    TextOptions()
                        .position(
                            LatLng(
                                (position.latitude + siteLat) / 2,
                                (position.longitude + siteLng) / 2
                            )
                        )
                        .text(label).fontColor(0xFFFF0000.toInt())
                        .backgroundColor(0xEFFFFFFF.toInt()).fontSize(30).zIndex(46f)
                        .visible(showLink)
                )
            )
            updateNearLabel(position, site, label)
        }
    }

    // Returns the selected history station only if it is not excluded for the point's cell state
    // and lies in range of the reference for the point's position.
    private fun visibleHistoryCurrent():
        Pair<DriveStationEntity, DriveStationSnapshot>? {
        val current = historyCurrent ?: return null
        val (station, snapshot) = current
        val position = historyPosition ?:
            LatLng(station.userLat, station.userLng)
        return current.takeUnless {
            hidden(snapshot, historyPointState) ||
                !servingStationInRange(
                    snapshot.latitude,
                    snapshot.longitude,
                    servingStationReference(position.latitude, position.longitude)
                )
        }
    }

    // Keeps a copy of the distance close to the start of a long link, so it stays readable on screen.
    private fun updateNearLabel(from: LatLng, to: LatLng, label: String) {
        // Works in screen pixels, so it has to run again after each camera change, because zoom
        // changes the on-screen length.
        val projection = map.projection
        val start = projection.toScreenLocation(from)
        val end = projection.toScreenLocation(to)
        val length = Math.hypot(end.x.toDouble() - start.x, end.y.toDouble() - start.y)
        val density = Resources.getSystem().displayMetrics.density
        // Only links at least 180 dp long get the extra label. For example, at density 2 a 640 px
        // link passes the 360 px limit, and fraction = 128 / 640 = 0.2 places the label 128 px
        // from the start.
        if (showLink && length.isFinite() && length >= 180 * density) {
            val fraction = 64 * density / length
            val x = ((end.x.toDouble() - start.x) * fraction + start.x).toInt()
            val y = ((end.y.toDouble() - start.y) * fraction + start.y).toInt()
            val position = projection.fromScreenLocation(Point(x, y))
            // The label is created once and then moved; zIndex 47 keeps it above the midpoint
            // label at 46 and the line at 45.
            val current = nearDistanceLabel
            if (current == null) {
                nearDistanceLabel = map.addText(
                    TextOptions().position(position).text(label).fontColor(0xFFFF0000.toInt())
                        .backgroundColor(0xEFFFFFFF.toInt()).fontSize(30).zIndex(47f)
                )
                return
            }
            current.position = position
            nearDistanceLabel?.text = label
            nearDistanceLabel?.isVisible = true
        } else {
            nearDistanceLabel?.isVisible = false
        }
    }

    // Live mode only. A blank or missing name shows as a dash, for example "LTE · —".
    private fun updateSiteStatus() {
        val snapshot = linkedSnapshot ?: return
        if (hidden(snapshot, linkedState)) {
            onStatus(R.string.map_station_exclusion_serving, null)
            return
        }
        onStatus(
            R.string.map_serving_name,
            "${snapshot.rat} · ${snapshot.name?.takeUnless(String::isBlank) ?: "—"}"
        )
    }

    // Reports and returns the selected point's station. A missing station or position gives
    // "missing", so a history opened without a point reports missing even when a station was
    // chosen.
    private fun updateHistoryPointStatus(): HistoryPointStationInfo {
        val current = historyCurrent
        val position = historyPosition
        return if (current == null || position == null) {
            HistoryPointStationInfo(
                messageRes = R.string.map_history_point_station_missing
            )
        } else {
            val (_, snapshot) = current
            when {
                // The range test runs before the exclusion test, so a station that is both too far
                // and excluded is reported as too far.
                !servingStationInRange(
                    snapshot.latitude,
                    snapshot.longitude,
                    servingStationReference(position.latitude, position.longitude)
                ) -> HistoryPointStationInfo(
                    messageRes = R.string.map_serving_too_far
                )
                hidden(snapshot, historyPointState) -> HistoryPointStationInfo(
                    messageRes = R.string.map_station_exclusion_serving
                )
                else -> {
                    val reference =
                        servingStationReference(position.latitude, position.longitude)!!
                    val label = "${snapshot.rat} · " +
                        (snapshot.name?.takeUnless(String::isBlank) ?: "—")
                    val distanceMeters = driveDistanceMeters(
                        reference.latitude,
                        reference.longitude,
                        snapshot.latitude,
                        snapshot.longitude
                    )
                    HistoryPointStationInfo(label, distanceMeters)
                }
            }
        }.also { info ->
            info.messageRes?.let { onStatus(it, null) }
                ?: onStatus(
                    R.string.map_serving_name,
                    "${info.name} · ${formatDistance(info.distanceMeters!!)}"
                )
        }
    }

    // Cancels any running lookup and drops all state and overlays. userPosition, exclusion,
    // showLink and queryAt are kept.
    fun clear() {
        job?.cancel()
        job = null
        key = null
        sitePosition = null
        redraw = null
        linkedState = null
        linkedSnapshot = null
        lastState = null
        waitingForPosition = false
        history = null
        historyCurrent = null
        historyPosition = null
        historyPointState = null
        clearHistoryLinks()
        lte.clear()
        nr.clear()
        line?.remove()
        line = null
        distanceLabel?.remove()
        distanceLabel = null
        nearDistanceLabel?.remove()
        nearDistanceLabel = null
    }

    // Only the near label depends on the camera, so only it is updated; the line and the midpoint
    // label are geographic and stay put.
    fun onCameraChanged() {
        val current = visibleHistoryCurrent()
        // History mode links from the point or recorded position to the visible station. Live mode
        // links from the user to the site, unless the linked station is excluded.
        val from = if (history != null) {
            historyPosition ?: current?.first?.let { LatLng(it.userLat, it.userLng) }
        } else {
            userPosition
        }
        val to = if (history != null) {
            current?.second
                ?.let { Gcj02.wgs84ToGcj02(it.latitude, it.longitude) }
                ?.let { LatLng(it.first, it.second) }
        } else {
            sitePosition?.takeUnless {
                val snapshot = linkedSnapshot
                snapshot != null && hidden(snapshot, linkedState)
            }
        }
        if (from != null && to != null && showLink) {
            val snapshot = if (history != null) current?.second else linkedSnapshot
            val reference = servingStationReference(from.latitude, from.longitude)
            // Uses the reference-to-station distance when both are known and otherwise falls back
            // to the straight distance between the two drawn points.
            val distance = if (snapshot != null && reference != null) {
                driveDistanceMeters(
                    reference.latitude,
                    reference.longitude,
                    snapshot.latitude,
                    snapshot.longitude
                )
            } else {
                driveDistanceMeters(from.latitude, from.longitude, to.latitude, to.longitude)
            }
            updateNearLabel(
                from,
                to,
                if (distance < 1000.0) {
                    String.format(Locale.getDefault(), "%.0f m", distance)
                } else {
                    String.format(Locale.getDefault(), "%.2f km", distance / 1000)
                }
            )
            return
        }
        nearDistanceLabel?.isVisible = false
    }

    // Restores overlays once the map is usable: history mode redraws from the stored history, and
    // live mode replays the sector lambda and the link.
    fun onMapReady() {
        if (history != null) {
            drawHistory()
            return
        }
        redraw?.invoke()
        updatePosition(userPosition)
    }

    // Needs history mode. The station chosen for the point, its position and its cell state drive
    // the later exclusion and range checks.
    fun selectHistoryPoint(point: DrivePoint): HistoryPointStationInfo {
        val history = history ?: return HistoryPointStationInfo(
            messageRes = R.string.map_history_point_station_missing
        )
        historyCurrent = driveHistoryStationForPoint(history, point)
        historyPosition = point.latLng
        historyPointState = point.snapshot
        drawHistory()
        return updateHistoryPointStatus()
    }

    // Each existing cell is refreshed so the new visibility shows at once. updatePosition does
    // nothing in history mode, so onCameraChanged handles the near label for both modes.
    fun setDisplay(showCells: Boolean, showLink: Boolean) {
        lte.cellsVisible = showCells
        for (cell in lte.cells) {
            lte.refresh(cell)
        }
        nr.cellsVisible = showCells
        for (cell in nr.cells) {
            nr.refresh(cell)
        }
        this.showLink = showLink
        for (polyline in historyLines) {
            polyline.isVisible = showLink
        }
        for (text in historyLabels) {
            text.isVisible = showLink
        }
        updatePosition(userPosition)
        onCameraChanged()
    }

    fun setExclusion(value: StationExclusion) {
        // Equal filters return early, so repeated calls skip redrawing.
        if (exclusion == value) return
        exclusion = value
        if (history != null) {
            drawHistory()
            updateHistoryPointStatus()
            return
        }
        redraw?.invoke()
        updatePosition(userPosition)
        // Runs last so the exclusion status replaces any status set while re-linking.
        updateSiteStatus()
    }

    // Clears live state first, so no lookup or live line survives into history mode.
    fun showHistory(stations: List<DriveStationEntity>, slot: Int, point: DrivePoint?) {
        clear()
        val recorded = driveRecordedStations(stations, slot)
        history = recorded
        historyCurrent = driveHistoryStationForPoint(recorded, point)
        historyPosition = point?.latLng
        historyPointState = point?.snapshot
        drawHistory()
        updateHistoryPointStatus()
    }

    // Only LTE and NR cells are looked up; null or any other RAT clears the overlay and reports no
    // match.
    fun update(lastState: CellInfoModel?) {
        val rat = lastState?.rat?.uppercase(Locale.ROOT) ?: ""
        if (lastState != null && rat in listOf("LTE", "NR")) {
            // Identifies the serving cell; an unchanged key does not start a new lookup.
            val queryKey = "${lastState.slotIndex}|$rat|${lastState.operator}|" +
                "${lastState.nci}|${lastState.tac}|${lastState.earfcn}"
            // For the same cell, a found site ends the call. A lookup still running, or one
            // started less than 15 s ago, also ends it. For example, a failed lookup 9 s ago is
            // not retried, but one 16 s ago is.
            if (queryKey == key && !waitingForPosition) {
                if (sitePosition != null) return
                if (job?.isActive == true || SystemClock.elapsedRealtime() - queryAt < 15000L) {
                    return
                }
            }
            // clear() also resets waitingForPosition, so a call made after a position arrives goes
            // through to the query.
            clear()
            this.lastState = lastState
            key = queryKey
            // Without a reference point the range check cannot run, so the query waits for
            // updatePosition to call back in.
            if (currentReference() == null) {
                waitingForPosition = true
                onStatus(R.string.map_serving_location_pending, null)
                return
            }
            queryAt = SystemClock.elapsedRealtime()
            onStatus(R.string.map_serving_querying, null)
            job = scope.launch {
                val lookup = try {
                    requiredBody(
                        api.servingStation(
                            rat,
                            lastState.operator,
                            lastState.nci,
                            lastState.tac,
                            lastState.earfcn
                        )
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // The failure is shown only if this cell is still the current one.
                    if (key == queryKey) onStatus(R.string.map_serving_no_match, null)
                    return@launch
                }
                // Drops results whose key was replaced or cleared while the request was pending.
                if (key != queryKey) return@launch
                val station = lookup.anchor
                if (station == null ||
                    !servingStationInRange(station.latitude, station.longitude, currentReference())
                ) {
                    // An anchor that exists but is out of range counts as rejected by distance.
                    showLookupFailure(lookup, rejectedByDistance = station != null)
                    return@launch
                }
                linkedState = lastState
                linkedSnapshot = station
                redraw = {
                    if (rat == "LTE") {
                        val cells = station.sectors
                            .map { it.lte() }
                            .filterNot { exclusion.excludes(it) }
                        // The live station's sectors serve as all, current and highlighted cells
                        // at once.
                        lte.show(cells, cells, cells)
                    } else {
                        val cells = station.sectors.map { it.nr() }
                        nr.show(cells, cells, cells)
                    }
                }
                redraw?.invoke()
                setSite(station.latitude, station.longitude)
            }
            return
        }
        clear()
        onStatus(R.string.map_serving_no_match, null)
    }

    // Ignored in history mode. A missing reference parks the current cell until a position comes
    // back, and a linked station that falls out of range triggers a fresh lookup.
    fun updatePosition(userPosition: LatLng?) {
        if (history != null) return
        this.userPosition = userPosition
        val reference = currentReference()
        if (reference == null) {
            val lastState = this.lastState
            // Done once per outage; the flag stops repeated clears while the position stays
            // unknown.
            if (lastState != null && !waitingForPosition) {
                clear()
                this.lastState = lastState
                waitingForPosition = true
                onStatus(R.string.map_serving_location_pending, null)
            }
            return
        }
        // A reference is now available, so the parked lookup runs.
        if (waitingForPosition) {
            this.lastState?.let { update(it) }
            return
        }
        val linkedSnapshot = this.linkedSnapshot
        if (linkedSnapshot != null &&
            !servingStationInRange(linkedSnapshot.latitude, linkedSnapshot.longitude, reference)
        ) {
            val lastState = this.lastState
            clear()
            if (lastState != null) update(lastState)
            return
        }
        val sitePosition = this.sitePosition
        val linkedState = this.linkedState
        if (linkedState != null && linkedSnapshot != null && userPosition != null) {
            onLinked(linkedState, linkedSnapshot, userPosition)
        }
        // The line hides when links are off, when either end is unknown, or when the linked
        // station is excluded for its cell state.
        val visible = showLink && userPosition != null && sitePosition != null &&
            (linkedSnapshot == null || !hidden(linkedSnapshot, linkedState))
        line?.isVisible = visible
        distanceLabel?.isVisible = visible
        if (!visible || userPosition == null || sitePosition == null) {
            nearDistanceLabel?.isVisible = false
            return
        }
        val currentLine = line
        if (currentLine == null) {
            line = map.addPolyline(
                PolylineOptions().add(userPosition, sitePosition)
                    .color(0xFFFF0000.toInt()).width(5f).zIndex(45f)
            )
        } else {
            currentLine.points = listOf(userPosition, sitePosition)
        }
        // With a linked station, distance is taken from the reference point to its WGS-84 site;
        // otherwise it is taken between the two drawn points.
        val distance = if (linkedSnapshot != null) {
            driveDistanceMeters(
                reference.latitude,
                reference.longitude,
                linkedSnapshot.latitude,
                linkedSnapshot.longitude
            )
        } else {
            driveDistanceMeters(
                userPosition.latitude,
                userPosition.longitude,
                sitePosition.latitude,
                sitePosition.longitude
            )
        }
        val label = if (distance < 1000.0) {
            String.format(Locale.getDefault(), "%.0f m", distance)
        } else {
            String.format(Locale.getDefault(), "%.2f km", distance / 1000)
        }
        // The midpoint is a plain average of the coordinates, which is close enough for placing a
        // label.
        val middle = LatLng(
            (userPosition.latitude + sitePosition.latitude) / 2,
            (userPosition.longitude + sitePosition.longitude) / 2
        )
        val currentLabel = distanceLabel
        if (currentLabel == null) {
            distanceLabel = map.addText(
                TextOptions().position(middle).text(label).fontColor(0xFFFF0000.toInt())
                    .backgroundColor(0xEFFFFFFF.toInt()).fontSize(30).zIndex(46f)
            )
        } else {
            currentLabel.position = middle
            distanceLabel?.text = label
        }
        updateNearLabel(userPosition, sitePosition, label)
    }
}
