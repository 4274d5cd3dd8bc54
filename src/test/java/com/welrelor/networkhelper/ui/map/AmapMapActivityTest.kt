/*
 * Tests AmapMapActivity under Robolectric. phone() grants location and phone permissions and gives
 * SIM slot 0 one registered LTE serving cell. launch wires the activity to a CellParamServer over
 * Retrofit and to the app database before setup, drive feeds GPS fixes, and waitUntil idles the
 * main looper while the IO and HTTP threads work. The drawn map is read through
 * AMapStandIn.of(aMap). The tests cover recording, serving-station links, nearby queries, session
 * restore and delete, CSV import and export, route matching, and the marker and pick intents.
 */
package com.welrelor.networkhelper.ui.map

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.db3.LteSiteClient
import com.amap.api.maps.model.LatLng
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.db.AppDatabase
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.util.map.DriveCsv
import com.welrelor.networkhelper.util.map.Gcj02
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.amap.AMapStandIn
import stubs.server.CellParamServer

@RunWith(RobolectricTestRunner::class)
class AmapMapActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * eci 128001 is 500 × 256 + 1, eNodeB 500 and cell 1; siteA2 is cell 2 of the same site,
     * 128002.
     */
    private val siteA1 = LteBelveTro(id = 1, tac = 4101, pci = 12, enodeb_id = 500, earfcn = 1300, cell_id = 1, eci = 128001,
        cell_name = "Site A-1", longitude = 116.400, latitude = 39.910, azimuth = 90)
    private val siteA2 = siteA1.copy(id = 2, pci = 13, cell_id = 2, eci = 128002, cell_name = "Site A-2", azimuth = 210)
    private val nrCell = NrBelveTroItem(id = 3, gcell_id = "5000001", cell_name = "NR-1", longitude = 116.45, latitude = 39.95,
        azimuth = 0, nr_pci = 100, nr_arfcn = 504990, nr_tac = 4101)
    /**
     * One server per test, closed in close().
     */
    private val server = CellParamServer(listOf(siteA1, siteA2), listOf(nrCell))

    @Before
    fun phone() {
        // ACCESS_FINE_LOCATION covers the fixes, and READ_PHONE_STATE covers the cell info.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        val telephony = app.getSystemService(TelephonyManager::class.java)
        // One active subscription, id 1 in slot 0, whose TelephonyManager is the default one, so
        // reads for that SIM see the cell info set below.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo()
        )
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony)
        // The serving cell matches siteA1 in ci, TAC, PCI and EARFCN; band 3 is what the panel
        // shows and what the nearby query filters on.
        shadowOf(telephony).setAllCellInfo(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(128001).setTac(4101).setPci(12).setEarfcn(1300).setBands(intArrayOf(3)).build())
                .build()
        ))
    }

    @After
    fun close() = server.close()

    private fun launch(intent: Intent = Intent(app, AmapMapActivity::class.java), server: CellParamServer = this.server): ActivityController<AmapMapActivity> {
        val controller = Robolectric.buildActivity(AmapMapActivity::class.java, intent)
        // Both fields are set on the instance before setup runs onCreate, so the first requests
        // already use this server and repository.
        controller.get().apiService = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        controller.get().localRepository = LteSiteClient(AppDatabase.get(app).cellParamsDao())
        // setup takes the activity through create, start, postCreate, resume and visible.
        return controller.setup()
    }

    /** A GPS fix at a WGS-84 point, now. */
    private fun drive(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /** Runs the main looper (and waits for the IO and HTTP threads) until [done]. */
    private fun waitUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
        // Runs 200 rounds of an idle and a 10 ms sleep. With a zero step only work already due
        // runs, while a one-second step moves the looper clock so timed ticks fire.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun AmapMapActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun AmapMapActivity.click(id: Int) = requireViewById<TextView>(id).performClick()
    private val AmapMapActivity.map get() = AMapStandIn.of(aMap)

    @Test
    fun aSessionRecordsTheSimsServingCellWithPositionsAndDrawsTheTrack() {
        val map = launch().get()
        // Waits for slot 0's snapshot to carry the serving cell's nci before anything is recorded.
        waitUntil { map.latestSnapshots[0]?.nci == "128001" }
        // A fix before each one-second tick (the first one runs at the start); fixes come a second apart.
        drive(39.9050, 116.4000)
        // Idling one second lets a tick take the fix that was just given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This click starts the session; the second click below stops it.
        map.click(R.id.map_record)
        drive(39.9059, 116.4000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        map.click(R.id.map_record)
        // Two points are stored, one for each tick while recording.
        waitUntil { runBlocking { map.dao.getBySession(map.currentSessionId).size } == 2 }

        val stored = runBlocking { map.dao.getBySession(map.currentSessionId) }
        assertEquals(listOf("LTE/128001/12/1300", "LTE/128001/12/1300"), stored.map { it.cellKey })
        // Only the first point opens a segment.
        assertEquals(listOf(true, false), stored.map { it.segmentStart })
        // The track is drawn in GCJ-02 with one dot a point; 0.0009° of latitude is about 100 m.
        val track = map.map.polylines.first { it.color == 0xFF1E88E5.toInt() }
        assertEquals(Gcj02.wgs84ToGcj02(39.9050, 116.4000).first, track.points.first().latitude, 1e-9)
        assertEquals(100.0, map.currentDistanceMeters, 2.0)
        // Slot 0 is shown as SIM 1, and B3 comes from the band set in phone().
        assertTrue(map.text(R.id.map_signal_panel).startsWith("SIM 1: LTE B3 PCI 12 ARFCN 1300"))
    }

    @Test
    fun theServingCellIsLinkedToItsStationWithItsSectors() {
        val map = launch().get()
        drive(39.9050, 116.4000)
        // The status names the station once the server answers for the serving cell.
        waitUntil { map.text(R.id.map_status) == "Serving station: LTE · Site A-1" }

        val (siteLat, siteLng) = Gcj02.wgs84ToGcj02(39.910, 116.400)
        // The red line runs from the phone to the site, and its second point is the site in
        // GCJ-02.
        val link = map.map.polylines.single { it.color == 0xFFFF0000.toInt() }
        assertEquals(siteLat, link.points[1].latitude, 1e-9)
        assertEquals(siteLng, link.points[1].longitude, 1e-9)
        // Both cells of eNodeB 500 are drawn as sectors; the distance label reads the WGS-84 distance.
        assertEquals(2, map.map.polygons.size)
        // The fix and the site are on the same meridian, 39.910 − 39.905 = 0.005° apart, about 556
        // m.
        assertEquals(listOf("556 m"), map.map.texts.map { it.text }.distinct())
        // The server saw only the serving-station lookup.
        assertEquals(listOf("GET /map/serving-station"), server.requests)
    }

    @Test
    fun aCellTheServerDoesNotKnowOrWhoseStationIsOutOfRangeLinksNothing() {
        // At latitude 41.0 the site is about 1.1° (some 120 km) north of the fix, and eci 128009
        // is not yet the phone's cell.
        val far = siteA1.copy(id = 9, eci = 128009, enodeb_id = 900, cell_name = "Far", latitude = 41.0)
        val farServer = CellParamServer(listOf(far), emptyList())
        val map = launch(server = farServer).get()
        drive(39.9050, 116.4000)
        // The phone still reports ci 128001, which this server does not know.
        waitUntil { map.text(R.id.map_status) == "No serving station found" }

        // The same site 120 km away: the server matches it, the 50 km range rejects it.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setAllCellInfo(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(128009).setTac(4101).setPci(12).setEarfcn(1300).build())
                .build()
        ))
        waitUntil { map.text(R.id.map_status) == "The serving station found is too far away" }
        // Nothing is drawn in either case, neither a link nor sectors.
        assertEquals(emptyList<Any>(), map.map.polylines + map.map.polygons)
        // This second server is closed here, because close() only closes the default one.
        farServer.close()
    }

    @Test
    fun theNearbyProbeMarksTheCellsOfTheBandWithinTheRadius() {
        val map = launch().get()
        drive(39.9050, 116.4000)
        // B3 matches the serving LTE cell's band.
        map.requireViewById<EditText>(R.id.map_nearby_band).setText("B3")
        map.click(R.id.map_nearby_query)
        waitUntil { map.nearbyResult != null }

        // Both site-A cells, about 556 m away, fall inside the 3000 m circle; with an LTE band, NR
        // counts 0.
        assertEquals("2 LTE, 0 NR cells", map.text(R.id.map_nearby_status))
        assertEquals(3000.0, map.map.circles.single().radius, 0.0)
        assertEquals(listOf("LTE Site A-1", "LTE Site A-2"), map.map.markers.mapNotNull { it.title }.filter { it.startsWith("LTE") })
        // A band of the other RAT than the serving cell's is refused before any request.
        map.requireViewById<EditText>(R.id.map_nearby_band).setText("n78")
        map.click(R.id.map_nearby_query)
        waitUntil { map.text(R.id.map_nearby_status) == "Nearby query failed" }
    }

    @Test
    fun aStoppedSessionIsRestoredOnTheNextStartAndCanBeDeleted() {
        val first = launch()
        val map = first.get()
        drive(39.9050, 116.4000)
        map.click(R.id.map_record)
        // A one-second step per round lets a tick store the first point.
        waitUntil(Duration.ofSeconds(1)) { runBlocking { map.dao.getBySession(map.currentSessionId).isNotEmpty() } }
        // A fix a second, each about 111 m further north, until the distance driven is stored.
        var lat = 39.9050
        waitUntil(Duration.ofSeconds(1)) {
            lat += 0.001
            drive(lat, 116.4000)
            // Waiting for a stored distance above zero means the restore below checks a real
            // value.
            runBlocking { map.dao.getSession(map.currentSessionId!!)?.distanceMeters ?: 0.0 } > 0.0
        }
        map.click(R.id.map_record)
        val sid = map.currentSessionId
        val driven = map.currentDistanceMeters
        // Destroying the first activity leaves the stopped session in the database for the next
        // launch.
        first.pause().stop().destroy()

        // The new launch restores the last session: the same id, the same distance within 0.01 m,
        // and markers.
        val again = launch().get()
        waitUntil { again.restoredHistory != null }
        assertEquals(sid, again.currentSessionId)
        assertEquals(driven, again.currentDistanceMeters, 0.01)
        assertTrue(again.text(R.id.map_status).startsWith("Session restored"))
        assertTrue(again.map.markers.isNotEmpty())

        // Deleting removes the session's points and clears restoredHistory.
        again.click(R.id.map_delete)
        waitUntil { again.text(R.id.map_status) == "Recording deleted" }
        assertEquals(emptyList<Any>(), runBlocking { again.dao.getBySession(sid) })
        assertEquals(null, again.restoredHistory)
    }

    @Test
    fun aDriveCsvIsImportedAsASessionAndExportedAgain() {
        val map = launch().get()
        // The point's GCJ-02 pair is converted from the WGS-84 pair that is also written into the
        // row.
        val (lat, lng) = Gcj02.wgs84ToGcj02(39.905, 116.4)
        val csv = File(app.cacheDir, "drive.csv")
        csv.writeText(
            DriveCsv.encode(
                listOf(com.welrelor.networkhelper.util.map.DrivePointEntity("x", 1_000, 0, lat, lng, -95, false, "LTE/128001/12/1300",
                    com.welrelor.networkhelper.util.map.SnapshotJson.toJson(radio.nrca.CellInfoModel(rat = "LTE", nci = "128001", pci = "12", earfcn = "1300", slotIndex = 0)),
                    false, 5f, true, 39.905, 116.4, "WGS84", "GPS")),
                emptyList(), "Beijing",
            )
        )
        // an import while a session records ends that session
        map.click(R.id.map_record)
        // Import opens a picker for a result, which the test answers with the file's Uri.
        map.click(R.id.map_import)
        val open = shadowOf(map).nextStartedActivityForResult
        shadowOf(map).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(csv)))
        waitUntil { map.restoredHistory != null }
        // One point comes back in slot 0, and the record button reads start again because the
        // recording ended.
        assertEquals(1, map.restoredHistory!!.pointsBySlot.getValue(0).size)
        assertEquals(app.getString(R.string.map_record_start), map.text(R.id.map_record))

        map.click(R.id.map_export)
        waitUntil { map.text(R.id.map_status).startsWith("Exported") }
        // Export writes exports/drive_<session id>.csv under the cache folder.
        val exported = File(app.cacheDir, "exports/drive_${map.currentSessionId}.csv").readText()
        // The round trip keeps the point timestamps and the city.
        assertEquals(DriveCsv.decode(csv.readText()).single().points.map { it.ts }, DriveCsv.decode(exported).single().points.map { it.ts })
        assertEquals("Beijing", DriveCsv.decode(exported).single().city)
    }

    @Test
    fun routeMatchingDrawsTheTrackServicesTraceAndTagsThePoints() {
        // commit writes synchronously, so launch reads the settings already in place.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("enable_map_matching", true).putString("falcon_sid", "7").commit()
        val map = launch().get()
        // The matching row's second child shows the idle state before recording starts.
        assertEquals("Matching idle", map.requireViewById<android.widget.LinearLayout>(R.id.map_matching_row)
            .let { (it.getChildAt(1) as TextView).text.toString() })
        map.click(R.id.map_record)
        drive(39.9050, 116.4000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drive(39.9055, 116.4000)
        // Allows up to 200 one-second steps for the matched trace, drawn in its own colour, to
        // arrive.
        waitUntil(Duration.ofSeconds(15)) { map.map.polylines.any { it.color == 0xDD00A8B5.toInt() } }
        // The trace came; the next fix is sampled with the service's match.
        drive(39.9060, 116.4000)
        waitUntil(Duration.ofSeconds(1)) {
            // Points sampled after the trace carry AMAP_FALCON in their snapshot JSON.
            runBlocking { map.dao.getBySession(map.currentSessionId) }.any { it.snapshotJson.contains("AMAP_FALCON") }
        }
        // Stops the session so recording does not go on past the test.
        map.click(R.id.map_record)
    }

    @Test
    fun aLauncherPointIsMarkedAndAPickReturnsTheTappedPoint() {
        // The intent opens the map with one titled marker and the camera on its point.
        val marked = launch(AmapMapActivity.createIntentForGcj02(app, 39.91, 116.40, "Cell A")).get()
        assertEquals("Cell A", marked.map.markers.single().title)
        assertEquals(39.91, marked.aMap.cameraPosition.target.latitude, 1e-9)

        val picker = launch(AmapMapActivity.createIntentForPick(app, 39.91, 116.40, "/records/a.json")).get()
        // The tap at 39.92, 116.41 is returned unchanged together with the path passed in.
        picker.map.click(LatLng(39.92, 116.41))
        picker.click(R.id.map_pick_confirm)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(39.92, 116.41, "/records/a.json"), listOf(result.getDoubleExtra(AmapMapActivity.EXTRA_LATITUDE, 0.0),
            result.getDoubleExtra(AmapMapActivity.EXTRA_LONGITUDE, 0.0), result.getStringExtra(AmapMapActivity.EXTRA_PATH)))
        // takeIf yields a non-null value only when isFinishing is true, so the check fails unless
        // the picker finished.
        assertNotNull(picker.isFinishing.takeIf { it })
    }
}
