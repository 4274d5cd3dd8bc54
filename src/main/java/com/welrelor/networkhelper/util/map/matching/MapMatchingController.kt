/*
 * Shows road-matched traces from a Falcon SDK session on an AMap map and snaps incoming position
 * fixes against the latest trace. A status TextView added to the given parent reports progress,
 * and tapping it opens a dialog with the current explanation and a retry button. The stored
 * preference (through the listener) and setEnabled both go through configure, while setActive
 * switches between a live polling worker and a history worker for drive points given to
 * showHistory. The epoch counter, raised by stopWorker and by each startWorker, lets running
 * coroutines see that they are stale and stop touching the map. close stops all work and
 * unregisters the listener.
 */
package com.welrelor.networkhelper.util.map.matching

import android.content.SharedPreferences
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.util.map.Gcj02
import drive.DrivePoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import settings.AppSettings

/**
 * output receives a MatchResult with a JSON metadata string, or (null, null) to clear the result;
 * onTrace receives each trace that is queried.
 */
internal class MapMatchingController(
    private val activity: AppCompatActivity,
    private val map: AMap,
    private val scope: CoroutineScope,
    parent: LinearLayout,
    private val output: (MatchResult?, String?) -> Unit,
    private val onTrace: (FalconTrace) -> Unit = {},
) {
    private val prefs = AppSettings.prefs(activity)
    private val status = TextView(activity).apply {
        textSize = 10f; setTextColor(if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) 0xFF65D7E8.toInt() else 0xFF167C99.toInt())
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12, 0, 4, 0); setSingleLine(); maxWidth = (116 * resources.displayMetrics.density).toInt()
        ellipsize = TextUtils.TruncateAt.END; isVisible = false; isFocusable = true; setOnClickListener { details() }
    }
    // Reacts only to the enable_map_matching key and reads false when it is absent; configure runs
    // on the UI thread because it touches views.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "enable_map_matching") activity.runOnUiThread { configure(prefs.getBoolean("enable_map_matching", false)) }
    }
    private var active = false
    // Ignored after close or when the value is unchanged. Any change stops the workers and clears
    // the output. Going inactive removes the lines and shows idle. Going active forgets the
    // history key and points, so the live trace replaces any history.
    fun setActive(active: Boolean) { if (!closed && this.active != active) { this.active = active; stopWorker(); output(null, null); if (!active) { clearDrawing(); if (enabled) setStatus(R.string.map_falcon_idle, R.string.map_falcon_idle_description) }; if (active && enabled) { historyKey = null; historyPoints = emptyList(); clearDrawing(); startWorker() } } }
    private var enabled = false
    fun getEnabled(): Boolean = enabled
    // epoch is a generation counter; each coroutine keeps the value it started with and stops once
    // they differ.
    private var closed = false; private var epoch = 0L
    private var lastFix: MatchFix? = null
    private val lines = mutableListOf<Polyline>(); private var trace: FalconTrace? = null
    private var session: FalconSdkSession? = null
    // historyKey holds the joined slices that were last queried, so showHistory can skip a repeat
    // query for the same drive.
    private var pathVisible = true; private var historyKey: String? = null; private var historyPoints = emptyList<DrivePoint>()
    private var worker: Job? = null; private var historyWorker: Job? = null
    private var explanation = activity.getString(R.string.map_falcon_idle_description)
    // Registers the listener and then applies the stored flag at once, so the initial state does
    // not wait for a preference change.
    init { parent.addView(status, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)); prefs.registerOnSharedPreferenceChangeListener(listener); configure(prefs.getBoolean("enable_map_matching", false)) }
    // Removal failures are ignored, so the list is always emptied.
    private fun clearDrawing() { lines.forEach { runCatching { it.remove() } }; lines.clear() }
    private fun configure(value: Boolean) {
        // Also runs when the flag is unchanged but no worker exists while active, so re-saving
        // true can restart the worker.
        if (enabled != value || worker == null && value && active) {
            enabled = value; stopWorker(); clearDrawing(); output(null, null); status.isVisible = value
            if (value) {
                setStatus(R.string.map_falcon_idle, R.string.map_falcon_idle_description)
                if (active) startWorker()
                else if (historyPoints.isNotEmpty()) showHistory(historyPoints)
            }
        }
    }
    fun setEnabled(value: Boolean) { AppSettings.save(activity, AppSettings.load(activity).copy(mapMatching = value)); configure(value) }
    // Fixes are dropped unless enabled and active; lastFix is kept so that a later trace refresh
    // republishes it.
    fun accept(fix: MatchFix) { if (enabled && active) { lastFix = fix; publish(fix) } }
    fun qualityLost() { lastFix = null; output(null, null) }
    // Retry clears historyKey, so showHistory queries again even when the slices are the same.
    private fun details() { AlertDialog.Builder(activity).setTitle(R.string.map_matching_title).setMessage("$explanation\n\n${activity.getString(R.string.map_falcon_description)}").setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.map_falcon_retry) { _, _ -> stopWorker(); historyKey = null; when { enabled && active -> startWorker(); enabled && historyPoints.isNotEmpty() -> showHistory(historyPoints); enabled -> setStatus(R.string.map_falcon_idle, R.string.map_falcon_idle_description) } }.show() }
    private fun setStatus(textRes: Int, description: Int) { status.setText(textRes); explanation = activity.getString(description); status.contentDescription = explanation }
    // FalconException errors show their code; any other exception is reported as a network error.
    private fun setError(error: Exception) { status.setText(R.string.map_falcon_retrying); explanation = if (error is FalconException) activity.getString(R.string.map_falcon_error_code, error.code) else activity.getString(R.string.map_falcon_network_error); status.contentDescription = explanation }
    // Reuses polylines by index instead of recreating them. With 3 existing lines and a trace of 2
    // usable segments, the first two get new options and the third is removed. Segments with fewer
    // than 2 points are skipped.
    private fun draw(trace: FalconTrace) {
        val segments = trace.segments.filter { it.size >= 2 }; var index = 0
        segments.forEach { points ->
            val options = PolylineOptions().addAll(points.map { LatLng(it.lat, it.lng) }).color(0xDD00A8B5.toInt()).width(7f).zIndex(18f).visible(pathVisible)
            if (index < lines.size) lines[index].options = options else lines += map.addPolyline(options)
            index++
        }
        while (lines.size > segments.size) lines.removeAt(lines.lastIndex).remove()
    }
    private fun publish(fix: MatchFix) {
        // Uses the last queried trace; otherwise it builds an empty trace from a session whose
        // trid is positive, so metadata can be produced before the first query returns.
        val query = trace ?: session?.takeIf { it.trid > 0 }?.let { FalconTrace(it.sid, it.tid, it.trid, emptyList()) }
        val snappedGcj = if (fix.source == MatchSource.IMU || query == null) null else
            query.correctionFor(fix.timestamp, Gcj02.wgs84ToGcj02(fix.position.lat, fix.position.lng).let { RoutePosition(it.first, it.second) }, fix.accuracy)
        val matched = snappedGcj?.let { Gcj02.gcj02ToWgs84(it.lat, it.lng) }?.let { RoutePosition(it.first, it.second) }
        // The type is ROAD only when a snapped point exists; the trid text is empty when there is
        // no query trace.
        val result = MatchResult(fix, matched, if (matched == null) RouteType.UNKNOWN else RouteType.ROAD, query?.trid?.toString().orEmpty(), status = explanation, degraded = fix.source == MatchSource.IMU)
        // The metadata JSON from the trace gets status, offset and degraded fields added; the
        // match fields are added only for a snapped fix.
        output(result, query?.metadata(fix)?.let { JsonParser.parseString(it).asJsonObject.apply {
            addProperty("status", explanation); addProperty("offset_m", result.offsetMeters); add("degraded", JsonPrimitive(result.degraded))
            if (matched != null) { addProperty("type", "ROAD"); addProperty("source", "AMAP_FALCON"); addProperty("matched_wgs84_lat", matched.lat); addProperty("matched_wgs84_lng", matched.lng) }
        }.toString() })
    }
    private fun startWorker() {
        if (closed || !enabled || !active) return
        // stopWorker or a later startWorker raises epoch, which ends this loop at its next check.
        val generation = ++epoch
        worker = scope.launch {
            while (isActive && epoch == generation) {
                var failures = 0
                val current = FalconSdkSession(activity.applicationContext)
                session = current
                // With no valid sid, the coroutine returns without retrying.
                if (current.sid <= 0) { setStatus(R.string.map_falcon_unavailable, R.string.map_falcon_not_configured); return@launch }
                try {
                    setStatus(R.string.map_falcon_connecting, R.string.map_falcon_connecting); current.start()
                    while (isActive && epoch == generation) {
                        try {
                            val next = current.query()
                            ensureActive()
                            // A stale result is dropped; continue goes back to the loop condition,
                            // which then exits.
                            if (epoch != generation) continue
                            trace = next; draw(next); onTrace(next); failures = 0
                            val empty = next.segments.isEmpty()
                            setStatus(if (empty) R.string.map_falcon_waiting else R.string.map_falcon_ready, if (empty) R.string.map_falcon_waiting else R.string.map_falcon_description)
                            if (!empty) status.text = activity.getString(R.string.map_falcon_ready_count, next.segments.sumOf { it.size })
                            // Republishes the last fix so it is snapped against the new trace.
                            lastFix?.let(::publish)
                        } catch (error: CancellationException) { throw error } catch (error: Exception) { failures++; setError(error) }
                        // Waits 15 s after a success; after failures it waits 15 s times the
                        // failure count, capped at 60 s: 1 gives 15 s, 2 gives 30 s, 4 or more
                        // give 60 s.
                        delay(if (failures == 0) 15_000 else minOf(60_000L, 15_000L * failures))
                    }
                } catch (error: CancellationException) { throw error }
                catch (error: Exception) { setError(error) }
                finally { current.stop(); if (session === current) session = null }
                // Pause before reconnecting with a fresh session
                delay(30_000)
            }
        }
    }
    private fun stopWorker() {
        // epoch is raised first, so a coroutine that is past its cancellation point still sees
        // that it is stale.
        epoch++
        historyKey = null
        worker?.cancel(); worker = null; historyWorker?.cancel(); historyWorker = null; session?.stop(); session = null; trace = null; lastFix = null
    }
    fun showHistory(points: List<DrivePoint>) {
        // The points are stored even when disabled, so configure can draw them after enabling.
        historyPoints = points
        if (!enabled) return
        // Slices come from each point's timestamp and mapMatch value, together with the current
        // time.
        val slices = falconHistorySlices(points.map { Pair(it.ts, it.mapMatch) }, System.currentTimeMillis())
        if (slices.isEmpty()) {
            historyWorker?.cancel(); historyWorker = null; historyKey = null; clearDrawing()
            setStatus(R.string.map_falcon_waiting, R.string.map_falcon_history_no_data); return
        }
        val key = slices.joinToString()
        // Same slices as last time: the drawing or the query in progress is kept.
        if (historyKey == key) return
        historyKey = key; historyWorker?.cancel(); clearDrawing()
        // epoch is read but not raised; a later setActive or stopWorker makes this job stale.
        val generation = epoch; historyWorker = scope.launch {
            val current = FalconSdkSession(activity.applicationContext)
            try {
                setStatus(R.string.map_falcon_connecting, R.string.map_falcon_connecting)
                val segments = mutableListOf<List<FalconPoint>>()
                slices.forEach {
                    val next = current.query(it.start, it.end, it.sid, it.tid, it.trid, 100)
                    // Traces are forwarded only while this job is current and the controller is
                    // not live.
                    ensureActive(); if (generation == epoch && !active) onTrace(next)
                    segments += next.segments
                }
                ensureActive()
                // Drawing is skipped if the controller went live or the job became stale during
                // the queries.
                if (generation != epoch || active) return@launch
                // The merged segments take their ids from the first slice.
                draw(FalconTrace(slices.first().sid, slices.first().tid, slices.first().trid, segments))
                setStatus(R.string.map_falcon_history, R.string.map_falcon_history_description)
            } catch (error: CancellationException) { throw error } catch (error: Exception) { setError(error) } finally { current.stop() }
        }
    }
    fun setPathVisible(value: Boolean) { pathVisible = value; lines.forEach { it.isVisible = value } }
    // Setting closed blocks later setActive and startWorker calls.
    fun close() { closed = true; stopWorker(); prefs.unregisterOnSharedPreferenceChangeListener(listener); clearDrawing() }
}
