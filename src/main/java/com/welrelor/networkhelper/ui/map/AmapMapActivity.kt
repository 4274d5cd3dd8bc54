/*
 * This activity turns a map view into a drive-test recorder that joins GPS fixes, dead reckoning,
 * route matching and per-SIM serving-cell snapshots. GPS fixes enter through onLocation and feed
 * positionSelector, deadReckoning and matching, while the snapshot flow keeps latestSnapshots
 * current. Once a second, sampleOnce merges both into DrivePoints, hands them to the write queues
 * that store them through dao, and draws the selected SIM's points. A non-null restoredHistory
 * means a stored session is shown instead of live data; startRecording clears it. The last session
 * id is kept in shared preferences, so onCreate restores that session.
 */
package com.welrelor.networkhelper.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cellinfo.ServiceContext
import app.cellinfo.cellStates
import app.db3.LteSiteClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.NearbyCellsResponse
import com.welrelor.networkhelper.util.map.DeadReckoningEngine
import com.welrelor.networkhelper.util.map.DriveCsv
import com.welrelor.networkhelper.util.map.DriveDatabase
import com.welrelor.networkhelper.util.map.DriveHistory
import com.welrelor.networkhelper.util.map.DrivePointDao
import com.welrelor.networkhelper.util.map.DrivePointWriteQueue
import com.welrelor.networkhelper.util.map.DrivePositionSelector
import com.welrelor.networkhelper.util.map.DriveSamplePosition
import com.welrelor.networkhelper.util.map.DriveSamplingBatch
import com.welrelor.networkhelper.util.map.DriveSessionEntity
import com.welrelor.networkhelper.util.map.DriveSignalMetrics
import com.welrelor.networkhelper.util.map.DriveStationEntity
import com.welrelor.networkhelper.util.map.DriveStationJson
import com.welrelor.networkhelper.util.map.DriveStationSnapshot
import com.welrelor.networkhelper.util.map.DriveStyle
import com.welrelor.networkhelper.util.map.Gcj02
import com.welrelor.networkhelper.util.map.MapMarkerSelection
import com.welrelor.networkhelper.util.map.ServingStationOverlay
import com.welrelor.networkhelper.util.map.StationDistancePreview
import com.welrelor.networkhelper.util.map.driveDistanceMeters
import com.welrelor.networkhelper.util.map.runDriveSamplingLoop
import com.welrelor.networkhelper.util.map.matching.FalconCorrectionIndex
import com.welrelor.networkhelper.util.map.matching.FalconTrace
import com.welrelor.networkhelper.util.map.matching.MapMatchingController
import com.welrelor.networkhelper.util.map.matching.MatchFix
import com.welrelor.networkhelper.util.map.matching.MatchResult
import com.welrelor.networkhelper.util.map.matching.MatchSource
import com.welrelor.networkhelper.util.map.matching.RoutePosition
import com.welrelor.networkhelper.util.map.toDriveEntity
import com.welrelor.networkhelper.util.map.toDrivePointOrNull
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import drive.DrivePoint
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import radio.nrca.CellInfoModel
import unnamed.LteOverlay
import unnamed.NrOverlay

/**
 * The drive-test map. It records the serving cell of each SIM with the position once a second while a
 * session runs, draws the track, links the serving station, probes nearby cells, keeps sessions
 * (restore, delete, CSV) and shows route matching. Its intents may carry one point to mark, in GCJ-02
 * (the map's coordinate system), with the marker's title; a pick intent returns the point tapped.
 */
class AmapMapActivity : AppCompatActivity() {
    /**
     * onCreate injects only while this field is unset, so a test that sets it must also set
     * localRepository, or building ServingStationOverlay fails on the unset lateinit.
     */
    @Inject
    lateinit var apiService: ApiService

    /**
     * Handed to ServingStationOverlay in onCreate, alongside apiService.
     */
    @Inject
    lateinit var localRepository: LteSiteClient

    /**
     * Every lifecycle callback below is forwarded to this view, as the AMap SDK requires for its
     * MapView.
     */
    internal lateinit var mapView: MapView
    internal lateinit var aMap: AMap
    /**
     * Used on Dispatchers.IO in the suspend functions and inside the write-queue lambdas set in
     * onCreate.
     */
    internal lateinit var dao: DrivePointDao
    /**
     * startRecording calls startSegment before each new or resumed session, and drawPoint starts a
     * fresh line at points flagged segmentStart.
     */
    internal val sampler = DriveSamplingBatch()
    /**
     * Each queue passes its batches, with their session id, to the DAO lambda given in onCreate;
     * exportRecording waits on the station and point queues so the CSV holds everything enqueued.
     */
    internal lateinit var stationWrites: DrivePointWriteQueue<DriveStationEntity>
    private lateinit var pointWrites: DrivePointWriteQueue<DrivePoint>
    /**
     * Its writer stores only the last value of each batch, so the newest distance wins.
     */
    private lateinit var distanceWrites: DrivePointWriteQueue<Double>
    /**
     * Draws and links the serving station; it follows live snapshots unless a restored session is
     * shown.
     */
    internal lateinit var servingStation: ServingStationOverlay
    internal lateinit var matching: MapMatchingController
    /**
     * Built in onCreate; its snapshots flow is collected only while the activity is started.
     */
    internal lateinit var multiSnapshotter: MultiSnapshotter

    /** slot -> the live serving cell of that SIM. */
    internal var latestSnapshots: Map<Int, CellInfoModel> = emptyMap()
    /**
     * The slot whose points are drawn and whose cell drives the overlay and the signal panel;
     * switchSim cycles it and restoreSession picks it from the history.
     */
    internal var selectedSimSlot = 0

    /** The stored session shown instead of live data, until recording starts. */
    internal var restoredHistory: DriveHistory? = null
    internal var restoredStations: List<DriveStationEntity> = emptyList()
    internal var restoredSessionId: String? = null
    /**
     * Set both while recording and while a restored session is shown; export and delete act on it,
     * and a null value makes them do nothing.
     */
    internal var currentSessionId: String? = null
    /**
     * Cleared at every start and set once a tick stores points.
     */
    internal var hasNewPointsInSession = false
    /**
     * Summed in drawPoint; reset for a new session or on delete but not on resume, so a resumed
     * session keeps counting from its restored value.
     */
    internal var currentDistanceMeters = 0.0
    /**
     * Maps a session id to its city name, filled from restored metadata; export prefers it over
     * the city the DAO holds, and delete removes the entry.
     */
    internal val sessionCities = mutableMapOf<String, String>()
    /**
     * True only between onResume and onPause.
     */
    internal var mapResumed = false

    internal lateinit var nearbyStatus: TextView
    internal var nearbyResult: NearbyCellsResponse? = null
    /**
     * When set, the result line uses the partial-result text even when nothing was truncated.
     */
    internal var nearbyPartialFailure = false
    /**
     * Used as the distance origin for a tapped probed cell when no GPS position exists yet.
     */
    internal var lastNearbyCenter: LatLng? = null
    internal var nearbyRangeCircle: Circle? = null
    /**
     * Membership in this list marks a marker as a probed cell in onMarkerClick; renderNearbyResult
     * removes and replaces every entry.
     */
    private val nearbyMarkers = mutableListOf<Marker>()

    /** One nearby-cells query: its response, or the server's error code when it failed. */
    data class NearbyAttempt(val result: NearbyCellsResponse?, val error: String? = null)

    /** The SIMs whose serving cells are sampled, and their per-subscription listeners. */
    class MultiSnapshotter(private val services: ServiceContext) {
        // orEmpty turns the null list that SubscriptionManager may return into an empty one.
        fun activeSubscriptions() = services.subscriptionManager.activeSubscriptionInfoList.orEmpty()

        fun snapshots() = cellStates(services)
    }

    private lateinit var statusView: TextView
    private lateinit var signalPanel: TextView
    private lateinit var recordButton: Button
    private lateinit var radiusBar: SeekBar
    private lateinit var bandInput: EditText
    /**
     * Each tick asks it for a position chosen from the GPS fixes offered to it and the current
     * motion reading.
     */
    private val positionSelector = DrivePositionSelector()
    private val deadReckoning = DeadReckoningEngine()
    /**
     * Starts as NO_FIX until the first reading from deadReckoning replaces it.
     */
    private var motion = DeadReckoningEngine.Reading(DeadReckoningEngine.Mode.NO_FIX)
    /**
     * Null until the first trace arrives, then replaced wholesale by each new one.
     */
    private var falconCorrection: FalconCorrectionIndex? = null
    /**
     * The matcher's latest JSON, attached to every located point; a null result from the matcher
     * clears it.
     */
    private var mapMatchJson: String? = null
    /**
     * GCJ-02 position of the last located fix; null before any, in which case nearby queries fall
     * back to the camera target.
     */
    private var userPosition: LatLng? = null
    /**
     * Non-null exactly while a session runs: the record button toggles on it and saveLinkedStation
     * stores stations only while it is set.
     */
    private var recording: Job? = null
    private var trackLine: Polyline? = null
    private val trackDots = mutableListOf<Marker>()
    /**
     * The previous located point, the start of the next distance step; clearTrack resets it so a
     * new track never measures from an old one.
     */
    private var lastTrackPoint: LatLng? = null
    private lateinit var dotSelection: MapMarkerSelection
    private lateinit var distancePreview: StationDistancePreview
    private var pickedMarker: Marker? = null
    /**
     * Held in a field so removeUpdates receives the same instance that requestLocationUpdates
     * registered.
     */
    private val locationListener = LocationListener { onLocation(it) }
    /**
     * Registered as a field initialiser because activity result launchers must be registered
     * before the activity starts; a cancelled picker yields a null uri and nothing happens.
     */
    private val importCsv = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { lifecycleScope.launch { importRecording(it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Hilt graph injects both fields when the application holds it; tests set them first.
        if (!::apiService.isInitialized && application is GeneratedComponentManagerHolder) {
            (ActivityComponentManager(this).generatedComponent() as AmapMapActivity_GeneratedInjector)
                .injectAmapMapActivity(this)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.map_activity)
        mapView = requireViewById(R.id.map_view)
        // Forwarding the bundle lets the map restore its own state, mirroring onSaveInstanceState.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        statusView = requireViewById(R.id.map_status)
        signalPanel = requireViewById(R.id.map_signal_panel)
        nearbyStatus = requireViewById(R.id.map_nearby_status)
        recordButton = requireViewById(R.id.map_record)
        radiusBar = requireViewById(R.id.map_nearby_radius_bar)
        bandInput = requireViewById(R.id.map_nearby_band)
        val radiusLabel = requireViewById<TextView>(R.id.map_nearby_radius_label)
        // The slider starts at 0, so a progress of 0 is labelled as radius 1; queryNearby adds the
        // same 1 when sending the radius.
        radiusLabel.text = getString(R.string.map_nearby_radius, radiusBar.progress + 1)
        radiusBar.setOnSeekBarChangeListener(RadiusSliderListener(radiusLabel, this))

        dao = DriveDatabase.get(this).drivePointDao()
        // Every point is saved under the session id that was enqueued with it.
        pointWrites = DrivePointWriteQueue(lifecycleScope) { points, sid -> points.forEach { dao.save(it.toDriveEntity(sid)) } }
        stationWrites = DrivePointWriteQueue(lifecycleScope) { stations, _ -> stations.forEach { dao.saveStation(it) } }
        // For a batch of [120.0, 135.5] only 135.5 is written, because the stored distance is a
        // running total.
        distanceWrites = DrivePointWriteQueue(lifecycleScope) { distances, sid -> dao.setDistance(sid, distances.last()) }
        multiSnapshotter = MultiSnapshotter(ServiceContext(this))
        // The status lambda formats a string resource, with its argument when one is given.
        servingStation = ServingStationOverlay(
            aMap, apiService, localRepository, lifecycleScope, LteOverlay(aMap), NrOverlay(aMap),
            { res, arg -> showMapStatus(if (arg == null) getString(res) else getString(res, arg)) },
            SaveLinkedStationRef(this),
        )
        matching = MapMatchingController(
            this, aMap, lifecycleScope, requireViewById<LinearLayout>(R.id.map_matching_row),
            OnMapMatchResultRef(this), OnFalconTraceRef(this),
        )
        val density = resources.displayMetrics.density
        dotSelection = MapMarkerSelection(density)
        distancePreview = StationDistancePreview(aMap, density) { formatDistance(it) }
        // Returning true from the handler consumes the click; false lets the map show the marker's
        // info window.
        aMap.setOnMarkerClickListener { onMarkerClick(it) }
        // Only the finish callback does work, so the overlays refresh once per camera move instead
        // of on every frame.
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) = Unit
            override fun onCameraChangeFinish(position: CameraPosition) {
                servingStation.onCameraChanged()
                distancePreview.onCameraChanged()
            }
        })
        aMap.setOnMapLoadedListener { servingStation.onMapReady() }

        recordButton.setOnClickListener { if (recording == null) startRecording() else stopRecording() }
        requireViewById<Button>(R.id.map_sim).setOnClickListener { switchSim() }
        requireViewById<Button>(R.id.map_nearby_query).setOnClickListener { queryNearby() }
        requireViewById<Button>(R.id.map_delete).setOnClickListener { deleteCurrentSession() }
        requireViewById<Button>(R.id.map_export).setOnClickListener { lifecycleScope.launch { exportRecording() } }
        requireViewById<Button>(R.id.map_import).setOnClickListener { importCsv.launch(arrayOf("text/*")) }
        // Runs after the map and listeners are set, because a pick intent replaces the map-click
        // listener.
        showIntentPoint(intent)

        lifecycleScope.launch {
            // The collection is cancelled on stop and restarted on start, so no snapshots are
            // taken while the activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                multiSnapshotter.snapshots().collect(SnapshotCollector(this, this@AmapMapActivity))
            }
        }
        // A session stored in preferences is reopened; restoreSession removes the key again if
        // that session has no rows.
        restoredSessionId = prefs().getString(KEY_LAST_SESSION, null)
        restoredSessionId?.let { sid -> lifecycleScope.launch { restoreSession(sid) } }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        mapResumed = true
        // GPS updates run only while resumed and are removed again in onPause.
        listenForLocation(true)
        updateServingPosition()
        // Snapshots that came while the map was paused are shown now.
        if (restoredHistory == null) latestSnapshots[selectedSimSlot]?.let { servingStation.update(it) }
    }

    override fun onPause() {
        // Cleared first so that nothing reacting to the pause still treats the map as resumed.
        mapResumed = false
        listenForLocation(false)
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Route matching is closed before the map view that it draws on is destroyed.
        matching.close()
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    @SuppressLint("MissingPermission")
    private fun listenForLocation(on: Boolean) {
        // Without a location service the call quietly does nothing.
        val manager = getSystemService(LocationManager::class.java) ?: return
        // requestLocationUpdates throws without location permission, so the failure becomes a
        // status message instead of a crash; the 1000 ms interval and 0 m minimum distance deliver
        // fixes even while stationary.
        runCatching {
            if (on) manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
            else manager.removeUpdates(locationListener)
        }.onFailure { showMapStatus(getString(R.string.map_location_unavailable)) }
    }

    /** A GPS fix (WGS-84) is offered to the position selector in GCJ-02, fed to the IMU engine and the matcher. */
    private fun onLocation(location: Location) {
        val now = System.currentTimeMillis()
        // The map draws in GCJ-02, so the fix is shifted, while the raw WGS-84 values go to dead
        // reckoning and the matcher.
        val (lat, lng) = Gcj02.wgs84ToGcj02(location.latitude, location.longitude)
        val accuracy = if (location.hasAccuracy()) location.accuracy else null
        // The sample keeps both the shifted coordinates and the raw WGS-84 ones, tagged with their
        // datum.
        val fix = DriveSamplePosition(
            lat, lng, "GPS", location.time, accuracy, location.latitude, location.longitude, "WGS84", reason = "gps",
        )
        // Speed and bearing are passed as null when the fix lacks them; a missing accuracy is
        // passed as 0.
        deadReckoning.onGps(
            location.time, location.latitude, location.longitude,
            location.speed.toDouble().takeIf { location.hasSpeed() },
            location.bearing.toDouble().takeIf { location.hasBearing() },
            (accuracy ?: 0f).toDouble(),
        )
        // The reading is taken after the fix was fed in, so the selector judges this fix against
        // motion that already includes it.
        onMotionReading(deadReckoning.reading(now))
        positionSelector.offerSdk(fix, now, motion)
        // The matcher's time is milliseconds since boot, for example 5_000_000_000 ns becomes 5000
        // ms, so clock changes do not reorder fixes.
        matching.accept(
            MatchFix(
                RoutePosition(location.latitude, location.longitude), location.elapsedRealtimeNanos / 1_000_000,
                MatchSource.GNSS, location.speed.toDouble().takeIf { location.hasSpeed() },
                location.bearing.toDouble().takeIf { location.hasBearing() }, (accuracy ?: 0f).toDouble(),
                location.hasSpeed(), location.time,
            )
        )
        // Only a located fix moves the user position, the serving overlay and the distance
        // preview.
        if (fix.located) {
            userPosition = LatLng(lat, lng)
            updateServingPosition()
            distancePreview.updatePosition(userPosition)
        }
    }

    /** Starts a session, or resumes the restored one, sampling once a second. */
    private fun startRecording() {
        // Recording resumes the restored or last session when there is one; otherwise the id is
        // "drive-" followed by the current epoch milliseconds.
        val sid = restoredSessionId ?: "drive-${System.currentTimeMillis()}"
        // Only a new session clears the track and the distance; a resumed one keeps drawing onto
        // its restored track.
        if (sid != restoredSessionId) {
            clearTrack()
            currentDistanceMeters = 0.0
        }
        // Clearing the restored data switches the map from stored data to live data.
        restoredHistory = null
        restoredStations = emptyList()
        currentSessionId = sid
        restoredSessionId = sid
        hasNewPointsInSession = false
        prefs().edit().putString(KEY_LAST_SESSION, sid).apply()
        sampler.startSegment()
        // The overlay is cleared of restored stations and redrawn from the selected slot's live
        // cell.
        servingStation.clear()
        servingStation.update(latestSnapshots[selectedSimSlot])
        matching.setActive(true)
        recordButton.setText(R.string.map_record_stop)
        showMapStatus(getString(R.string.map_recording))
        // The loop's condition is always true, so it ends when endRecording or
        // deleteCurrentSession cancels this job.
        recording = lifecycleScope.launch {
            runDriveSamplingLoop(
                { true }, { SAMPLE_INTERVAL_MS }, { sampleOnce(sid) },
                { showMapStatus(getString(R.string.map_recording_failed, it.message ?: "")) },
            )
        }
    }

    /** Ends the sampling loop, route matching and the Stop label of a running session. */
    private fun endRecording() {
        recording?.cancel()
        recording = null
        matching.setActive(false)
        recordButton.setText(R.string.map_record_start)
    }

    private fun stopRecording() {
        endRecording()
        // The loop is already stopped even when no session id exists.
        val sid = currentSessionId ?: return
        showMapStatus(getString(R.string.map_recording_stopped, formatDistance(currentDistanceMeters)))
        // awaitIdle yields the failure of a queued point write, if any, which is then shown as a
        // recording failure.
        lifecycleScope.launch { pointWrites.awaitIdle()?.let { showMapStatus(getString(R.string.map_recording_failed, it.message ?: "")) } }
        // The city is looked up from where the track ended, after the point writes have been
        // queued.
        lastTrackPoint?.let { point -> lifecycleScope.launch { findCity(sid, point) } }
    }

    /** One tick: the SIMs' cells with the selected position become points, stored and drawn. */
    private fun sampleOnce(sid: String) {
        val now = System.currentTimeMillis()
        onMotionReading(deadReckoning.reading(now))
        // Both the motion reading and the position are taken at the same tick time.
        val selected = positionSelector.select(now, motion, false)
        // The matcher's latest result goes with a located point, corrected by the track service's trace when one covers it.
        val position = if (!selected.located) selected else selected.copy(
            mapMatchJson = mapMatchJson?.let { json ->
                falconCorrection?.apply(json, selected.measuredAt, RoutePosition(selected.lat!!, selected.lng!!), (selected.accuracy ?: 0f).toDouble(), false) ?: json
            }
        )
        // Points come from every SIM in latestSnapshots; an empty result stores nothing and leaves
        // the panel unchanged.
        val points = sampler.sample(now, latestSnapshots, position)
        if (points.isEmpty()) return
        pointWrites.enqueue(points, sid)
        hasNewPointsInSession = true
        // All SIMs' points are stored, but only the selected slot's points are drawn.
        points.filter { it.simSlot == selectedSimSlot }.forEach(::drawPoint)
        // The session's distance is stored as it grows, so a restore gets it back.
        distanceWrites.enqueue(listOf(currentDistanceMeters), sid)
        updateSignalPanel(latestSnapshots)
    }

    /** Adds a located point to the track: the line, a dot coloured by its RSRP, and the distance. */
    private fun drawPoint(point: DrivePoint) {
        // An unlocated point draws nothing and adds no distance.
        val at = point.latLng ?: return
        val last = lastTrackPoint
        // A segment start is not linked to the previous point, so the straight gap across a pause
        // and resume adds no distance.
        if (last != null && !point.segmentStart) {
            currentDistanceMeters += driveDistanceMeters(last.latitude, last.longitude, at.latitude, at.longitude)
        }
        lastTrackPoint = at
        val line = trackLine
        // A new polyline starts at the first point and at each segment start, which leaves a
        // visible gap between segments.
        if (line == null || point.segmentStart) {
            trackLine = aMap.addPolyline(PolylineOptions().add(at).color(TRACK_COLOR).width(6f).zIndex(20f))
        } else {
            // Appending builds and sets a new point list, so each tick copies every point drawn so
            // far.
            line.points = line.points + at
        }
        // Dots sit above the track line (z 20) and below the probed-cell markers (z 40).
        val dot = aMap.addMarker(
            MarkerOptions().position(at).anchor(0.5f, 0.5f).zIndex(30f)
                .icon(BitmapDescriptorFactory.defaultMarker(dotHue(point.rsrpDbm)))
        )
        // The point is attached so that onMarkerClick can tell track dots apart from other
        // markers.
        dot.`object` = point
        trackDots += dot
    }

    private fun clearTrack() {
        trackLine?.remove()
        trackLine = null
        trackDots.forEach { it.remove() }
        trackDots.clear()
        lastTrackPoint = null
        dotSelection.clear()
    }

    /** Shows a stored session: its track, its recorded stations and its distance. */
    private suspend fun restoreSession(sid: String) {
        // A failed load leaves the map as it is, without any message.
        val (rows, metadata) = runCatching { loadResumeSession(sid) }.getOrElse { return }
        // An empty session clears the stored key, so the next launch does not try to reopen it.
        if (rows.isEmpty()) {
            clearRestoreIfSessionEmpty(sid)
            prefs().edit().remove(KEY_LAST_SESSION).apply()
            return
        }
        // Rows that do not convert are dropped, and the status reports only the points that
        // remain.
        val points = rows.mapNotNull { it.toDrivePointOrNull() }
        val history = DriveHistory(points)
        restoredStations = withContext(Dispatchers.IO) { dao.getStations(sid) }
        restoredHistory = history
        restoredSessionId = sid
        currentSessionId = sid
        // The history chooses the slot, falling back to the current one.
        selectedSimSlot = history.initialSlot(selectedSimSlot)
        metadata?.cityName?.takeIf { it.isNotBlank() }?.let { sessionCities[sid] = it }
        showHistory(history)
        applySessionMetadata(sid, metadata)
        showMapStatus(getString(R.string.map_session_restored, points.size))
    }

    private fun showHistory(history: DriveHistory) {
        clearTrack()
        // Only the selected slot's points are drawn; switchSim redraws the history for another
        // slot.
        val points = history.pointsBySlot[selectedSimSlot].orEmpty()
        points.forEach(::drawPoint)
        servingStation.showHistory(restoredStations, selectedSimSlot, points.firstOrNull())
        matching.showHistory(points)
        // The camera moves to the first located point, if there is one.
        points.firstOrNull { it.latLng != null }?.let { moveCamera(it.latLng!!) }
    }

    private fun deleteCurrentSession() {
        val sid = currentSessionId ?: return
        // The loop is cancelled at once, but the session state is reset only in deleteSession's
        // callback.
        recording?.cancel()
        recording = null
        recordButton.setText(R.string.map_record_start)
        lifecycleScope.launch {
            deleteSession(sid) {
                clearTrack()
                currentSessionId = null
                restoredSessionId = null
                currentDistanceMeters = 0.0
                sessionCities.remove(sid)
                prefs().edit().remove(KEY_LAST_SESSION).apply()
            }
        }
    }

    /** Writes the current session as CSV into cache/exports and offers it to share. */
    private suspend fun exportRecording() {
        // Without a session, only a status message is shown.
        val sid = currentSessionId ?: return showMapStatus(getString(R.string.map_export_nothing))
        // Waiting on both queues ensures that stations and points queued moments earlier appear in
        // the file.
        stationWrites.awaitIdle()
        pointWrites.awaitIdle()
        val text = withContext(Dispatchers.IO) {
            // The city comes from memory first, then from the stored session, and is empty
            // otherwise.
            DriveCsv.encode(dao.getBySession(sid), dao.getStations(sid), sessionCities[sid] ?: dao.getSession(sid)?.cityName.orEmpty())
        }
        // The exports folder is created on first use, and exporting the same session again
        // overwrites its file.
        val file = File(cacheDir, "exports/drive_$sid.csv").apply { parentFile?.mkdirs(); writeText(text) }
        showMapStatus(getString(R.string.map_exported, file.name))
        // The authority must match the FileProvider declared for the app; the read-permission flag
        // lets the chosen app open the file.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                getString(R.string.map_export),
            )
        )
    }

    /** Stores each recording of a drive CSV as a session of its own and shows the first one. */
    private suspend fun importRecording(uri: Uri) {
        // Any read or decode failure, including a null stream from the resolver, ends in the
        // import-failed message.
        val recordings = try {
            DriveCsv.decode(withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) } })
        } catch (e: Exception) {
            return showMapStatus(getString(R.string.map_import_failed, e.message ?: ""))
        }
        var first: String? = null
        recordings.forEachIndexed { index, recording ->
            val sid = "import-${System.currentTimeMillis()}-$index"
            withContext(Dispatchers.IO) {
                recording.points.forEach { dao.save(it.copy(sessionId = sid)) }
                recording.stations.forEach { dao.saveStation(it.copy(sessionId = sid)) }
                // A blank city is not stored, so the session keeps whatever city it may get later.
                if (recording.city.isNotBlank()) dao.setCityIfEmpty(sid, recording.city)
            }
            first = first ?: sid
        }
        // A file with no recordings reports failure with an empty reason.
        val sid = first ?: return showMapStatus(getString(R.string.map_import_failed, ""))
        // A running loop is stopped before the imported session becomes current, so no more ticks
        // write into the old session.
        endRecording()
        prefs().edit().putString(KEY_LAST_SESSION, sid).apply()
        restoreSession(sid)
    }

    /** Names the session's city from the place the track ended, when its first point lies near. */
    private suspend fun findCity(sid: String, point: LatLng) {
        // Geocoder works in WGS-84, so the GCJ-02 point is shifted back first.
        val (lat, lng) = Gcj02.gcj02ToWgs84(point.latitude, point.longitude)
        @Suppress("DEPRECATION")
        val city = withContext(Dispatchers.IO) {
            // A lookup failure or an empty answer yields null, and then no city is stored.
            runCatching { Geocoder(this@AmapMapActivity, Locale.getDefault()).getFromLocation(lat, lng, 1)?.firstOrNull()?.locality }.getOrNull()
        } ?: return
        withContext(Dispatchers.IO) { matchSessionCity(sid, point, city) }
    }

    private fun switchSim() {
        // The current slot is always included, so the cycle never loses it. For keys {0, 1} with
        // slot 1 selected, the list is [0, 1] and the next slot is 0. For keys {1} with slot 0
        // selected, the list is [0, 1] and the next slot is 1.
        val slots = (displayedSnapshots().keys + selectedSimSlot).sorted()
        selectedSimSlot = slots[(slots.indexOf(selectedSimSlot) + 1) % slots.size]
        // A restored session redraws that slot's stored track; otherwise the overlay follows that
        // slot's live cell.
        restoredHistory?.let { showHistory(it) } ?: run {
            servingStation.update(latestSnapshots[selectedSimSlot])
            updateServingPosition()
        }
        updateSignalPanel(displayedSnapshots())
    }

    private fun queryNearby() {
        // The query is centred on the GPS position, else on the camera target, and is skipped when
        // neither exists.
        val center = userPosition ?: aMap.cameraPosition?.target ?: return
        val band = bandInput.text.toString().trim().takeIf { it.isNotEmpty() }
        // Only LTE and NR serving cells narrow the query; any other RAT or no snapshot sends null.
        val rat = latestSnapshots[selectedSimSlot]?.rat?.takeIf { it == "LTE" || it == "NR" }
        lifecycleScope.launch { probeNearbyCells(center, band, rat, radiusBar.progress + 1) }
    }

    /** Marks the probed cells and tells how many came back. */
    internal fun renderNearbyResult() {
        // Old markers are removed even when there is no result, so a failed query leaves none
        // behind.
        nearbyMarkers.forEach { it.remove() }
        nearbyMarkers.clear()
        val result = nearbyResult ?: return
        // The label falls back from the cell name to the cell id, then to nothing.
        result.lte.forEach { row -> nearbyMarker(row.latitude, row.longitude, "LTE ${row.cell_name ?: row.eci ?: ""}") }
        result.nr.forEach { row -> nearbyMarker(row.latitude, row.longitude, "NR ${row.cell_name ?: row.gcell_id ?: ""}") }
        nearbyStatus.text = getString(
            if (nearbyPartialFailure || result.truncated) R.string.map_nearby_result_partial else R.string.map_nearby_result,
            result.lte.size, result.nr.size,
        )
    }

    private fun nearbyMarker(lat: Double?, lng: Double?, title: String) {
        // Rows without a position are counted in the status but not drawn.
        if (lat == null || lng == null) return
        // Probed cells come in WGS-84 and are shifted to the map's GCJ-02.
        val (gLat, gLng) = Gcj02.wgs84ToGcj02(lat, lng)
        nearbyMarkers += aMap.addMarker(MarkerOptions().position(LatLng(gLat, gLng)).title(title).zIndex(40f))
    }

    /** A track dot selects its point's recorded station; a probed cell gets the distance from the car. */
    private fun onMarkerClick(marker: Marker): Boolean {
        val point = marker.`object` as? DrivePoint
        if (point != null) {
            dotSelection.select(marker)
            // A dot looks up its recorded station only while a restored session is shown; during
            // live recording it only highlights.
            if (restoredHistory != null) {
                val info = servingStation.selectHistoryPoint(point)
                info.messageRes?.let { showMapStatus(getString(it)) }
            }
            return true
        }
        if (marker in nearbyMarkers) {
            distancePreview.updatePosition(userPosition ?: lastNearbyCenter)
            distancePreview.select(marker.position)
            // Returning false lets the map show the cell's title window.
            return false
        }
        return false
    }

    /** A launcher's point is marked; a pick intent takes the point tapped and hands it back. */
    private fun showIntentPoint(intent: Intent) {
        // Only the latitude extra is checked; a missing longitude reads as 0.0.
        if (!intent.hasExtra(EXTRA_LATITUDE)) return
        val point = LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0))
        moveCamera(point)
        if (!intent.getBooleanExtra(EXTRA_PICK, false)) {
            aMap.addMarker(MarkerOptions().position(point).title(intent.getStringExtra(EXTRA_TITLE))).showInfoWindow()
            return
        }
        // In pick mode the marker is draggable, and a tap on the map moves it as well.
        pickedMarker = aMap.addMarker(MarkerOptions().position(point).draggable(true))
        showMapStatus(getString(R.string.map_pick_hint))
        aMap.setOnMapClickListener { pickedMarker?.position = it }
        requireViewById<Button>(R.id.map_pick_confirm).apply {
            visibility = android.view.View.VISIBLE
            setOnClickListener {
                // If the marker is gone, the original point is returned unchanged.
                val picked = pickedMarker?.position ?: point
                // The caller's path is echoed back unchanged so it can match the result to its
                // request.
                setResult(
                    RESULT_OK,
                    Intent().putExtra(EXTRA_LATITUDE, picked.latitude).putExtra(EXTRA_LONGITUDE, picked.longitude)
                        .putExtra(EXTRA_PATH, intent.getStringExtra(EXTRA_PATH)),
                )
                finish()
            }
        }
    }

    private fun moveCamera(point: LatLng) {
        // Zoom 16, with no tilt and no bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(point, 16f, 0f, 0f)))
    }

    /** The selected SIM's serving cell, its signal, and the session's distance. */
    internal fun updateSignalPanel(snapshots: Map<Int, CellInfoModel>) {
        val state = snapshots[selectedSimSlot]
        val distance = formatDistance(currentDistanceMeters)
        signalPanel.text = if (state == null) {
            // The slot is shown plus one, so slot 0 reads as 1.
            getString(R.string.map_signal_none, selectedSimSlot + 1, distance)
        } else {
            // Missing RSRP, RSRQ or SINR values are shown as "-".
            val metrics = DriveSignalMetrics.fromState(state)
            getString(
                R.string.map_signal_panel, selectedSimSlot + 1, state.rat, state.bandNumber, state.pci, state.earfcn,
                metrics.rsrp ?: "-", metrics.rsrqLabel, metrics.rsrq ?: "-", metrics.sinrLabel, metrics.sinr ?: "-", distance,
            )
        }
    }

    /** The restored session's first snapshots while one is shown, else the live ones. */
    internal fun displayedSnapshots(): Map<Int, CellInfoModel> = restoredHistory?.snapshots ?: latestSnapshots

    internal fun updateServingPosition() {
        // While a restored session is shown, live GPS does not move the serving overlay.
        if (restoredHistory == null) servingStation.updatePosition(userPosition)
    }

    internal fun showMapStatus(text: String) {
        statusView.text = text
    }

    /**
     * A null id returns null without touching the database.
     */
    internal suspend fun loadSessionMetadata(sid: String?): DriveSessionEntity? =
        sid?.let { withContext(Dispatchers.IO) { dao.getSession(it) } }

    /** A new track-service trace corrects the positions sampled from now on. */
    internal fun onFalconTrace(trace: FalconTrace) {
        falconCorrection = FalconCorrectionIndex(trace)
    }

    internal fun onMapMatchResult(result: MatchResult?, json: String?) {
        // The JSON is replaced even when the result is null, so a null JSON stops attaching match
        // data to points.
        mapMatchJson = json
        if (result != null) showMapStatus(result.status)
    }

    internal fun onMotionReading(reading: DeadReckoningEngine.Reading) {
        motion = reading
    }

    /** Stores the station the serving cell is linked to, with the car's position, in the running session. */
    internal fun saveLinkedStation(state: CellInfoModel, station: DriveStationSnapshot, at: LatLng) {
        // Stations are stored only while recording; a restored session being viewed is never
        // written to.
        val sid = currentSessionId?.takeIf { recording != null } ?: return
        // The car's position is stored in WGS-84, like the points.
        val (lat, lng) = Gcj02.gcj02ToWgs84(at.latitude, at.longitude)
        stationWrites.enqueue(
            listOf(DriveStationEntity(sid, state.slotIndex, DriveStyle.cellKey(state), System.currentTimeMillis(), lat, lng, DriveStationJson.encode(station))),
            sid,
        )
    }

    /**
     * For example, 950.4 gives "950 m" and 1234.0 gives "1.23 km", using the default locale's
     * decimal separator.
     */
    private fun formatDistance(meters: Double): String =
        if (meters < 1000.0) String.format(Locale.getDefault(), "%.0f m", meters)
        else String.format(Locale.getDefault(), "%.2f km", meters / 1000)

    private fun prefs() = getSharedPreferences("drive_map", Context.MODE_PRIVATE)

    companion object {
        const val EXTRA_LATITUDE = "extra_latitude"
        const val EXTRA_LONGITUDE = "extra_longitude"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_PICK = "extra_pick"
        const val EXTRA_PATH = "extra_path"
        private const val KEY_LAST_SESSION = "last_session"
        private const val SAMPLE_INTERVAL_MS = 1000L
        // The literal exceeds Int.MAX_VALUE, so it is a Long; toInt keeps its 32 ARGB bits.
        private const val TRACK_COLOR = 0xFF1E88E5.toInt()

        /** Dot hue by RSRP: green from -85 dBm, yellow to -100, orange to -110, red below, azure unknown. */
        internal fun dotHue(rsrp: Int?): Float = when {
            rsrp == null -> BitmapDescriptorFactory.HUE_AZURE
            rsrp >= -85 -> BitmapDescriptorFactory.HUE_GREEN
            rsrp >= -100 -> BitmapDescriptorFactory.HUE_YELLOW
            rsrp >= -110 -> BitmapDescriptorFactory.HUE_ORANGE
            else -> BitmapDescriptorFactory.HUE_RED
        }

        /** Marks a WGS-84 (GPS) point; it is shifted to GCJ-02 first. */
        fun createIntentForWgs84(context: Context, latitude: Double, longitude: Double, title: String): Intent {
            // The shift is applied once, here, because the map reads the extras as GCJ-02.
            val (lat, lng) = Gcj02.wgs84ToGcj02(latitude, longitude)
            return createIntentForGcj02(context, lat, lng, title)
        }

        /** Marks a point given in GCJ-02. */
        fun createIntentForGcj02(context: Context, latitude: Double, longitude: Double, title: String): Intent =
            Intent(context, AmapMapActivity::class.java)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude)
                .putExtra(EXTRA_TITLE, title)

        /**
         * Opens the map at a GCJ-02 point for picking one; the result (RESULT_OK) carries the point
         * picked in [EXTRA_LATITUDE] / [EXTRA_LONGITUDE] and [path] back in [EXTRA_PATH].
         */
        @JvmStatic
        fun createIntentForPick(context: Context, latitude: Double, longitude: Double, path: String?): Intent =
            Intent(context, AmapMapActivity::class.java)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude)
                .putExtra(EXTRA_PICK, true)
                .putExtra(EXTRA_PATH, path)
    }
}
