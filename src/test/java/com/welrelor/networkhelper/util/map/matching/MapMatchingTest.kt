/*
 * Tests map matching against the road network bundled with the app, loaded under Robolectric by
 * `MapMatchData.load`. `AutoMapMatcher` is fed a series of fixes. It locks onto a route only after
 * agreeing sightings, and reports a status text, a degraded flag and a JSON record. Other tests
 * cover the bundled replay, importing and restoring GeoJSON files, and the rules
 * `RouteNetwork.parse` uses to reject features. The imported network and its revision number are
 * stored in the default preferences, so the import test checks that a failed import leaves both
 * unchanged.
 */
package com.welrelor.networkhelper.util.map.matching

import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapMatchingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    // Eastbound along the sample's west Chang'an road (latitude 39.9075), 10 m/s, one fix a second.
    private fun gnss(second: Int, lat: Double = 39.9075 + 3 / 111_320.0, lng: Double = 116.3810 + second * 10 / 85_400.0) =
        MatchFix(RoutePosition(lat, lng), second * 1_000L, MatchSource.GNSS, 10.0, 90.0, 5.0, true)

    @Test
    fun theBundledRoadNetworkMatchesAFixOnTheRoadAndRejectsOneOffIt() {
        val network = MapMatchData.load(context)
        // The bundled network has exactly three routes.
        assertEquals(3, network.routes.size)
        val matcher = AutoMapMatcher(network)
        // Three agreeing sightings lock the route; the first two keep the raw position.
        val results = (0..2).map { matcher.match(gnss(it)) }
        // The first two fixes are only counted toward the lock, so they get no corrected position.
        assertEquals(listOf(null, null), results.take(2).map { it.corrected })
        assertEquals("正在确认线路 2/3", results[1].status)
        val matched = results[2]
        assertEquals("road_changan_w", matched.routeId)
        assertEquals(RouteType.ROAD, matched.type)
        assertEquals(39.9075, matched.corrected!!.lat, 1e-9)
        // The 3 m offset matches the 3/111 320° put into every fix.
        assertEquals(3.0, matched.offsetMeters, 0.1)
        val json = JsonParser.parseString(matched.toJson()).asJsonObject
        assertEquals("MAP_MATCH", json.get("source").asString)
        assertEquals("GNSS", json.get("input_source").asString)
        assertEquals(39.9075, json.get("matched_wgs84_lat").asDouble, 1e-9)

        // 550 m north of every route: nothing to match, raw position kept.
        val far = matcher.match(gnss(3, lat = 39.9125))
        assertNull(far.corrected)
        assertEquals("数据未覆盖、距离过远或方向冲突", far.status)
        // Being out of coverage does not count as degraded. Only bad input or IMU without a lock
        // sets the flag.
        assertFalse(far.degraded)
        // With no correction, the JSON leaves out the matched coordinates entirely.
        assertFalse(JsonParser.parseString(far.toJson()).asJsonObject.has("matched_wgs84_lat"))
    }

    @Test
    fun replayHoldsTheRoadThroughTheImuStretchAndRecovers() {
        val report = MapMatchReplay.run(MapMatchData.load(context), RouteType.ROAD)
        // The route name is the failure message if the replay fails.
        assertTrue(report.route, report.passed)
        assertEquals(24, report.results.size)
        // No rail line of 220 m or more crosses the road replay: a rail replay has its own route.
        assertEquals("地铁示例线 / rail_line_sample", MapMatchData.load(context).let { MapMatchReplay.run(it, RouteType.RAIL) }.route)
    }

    @Test
    fun imuWithoutALockAndInvalidInputAreDegraded() {
        val matcher = AutoMapMatcher(MapMatchData.load(context))
        // The same position reported as IMU, before any route is locked, falls back to the IMU
        // input.
        val imu = matcher.match(gnss(0).copy(source = MatchSource.IMU))
        assertTrue(imu.degraded)
        assertEquals("无已确认线路，回退 IMU", imu.status)
        // A NaN latitude is invalid input and is marked degraded.
        assertTrue(matcher.match(gnss(1, lat = Double.NaN)).degraded)
        // A fix with 30 m accuracy is not trusted.
        assertEquals("等待可信 GNSS（精度 ≤25 m）", matcher.match(gnss(2).copy(accuracy = 30.0)).status)
    }

    @Test
    fun importReplacesTheSampleAndRestoreBringsItBack() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val file = File(context.cacheDir, "one_road.geojson")
        // The leading byte-order mark must be tolerated. GeoJSON coordinates are [longitude,
        // latitude].
        file.writeText(
            "\uFEFF" + """{"type":"FeatureCollection","name":"mine","features":[{"type":"Feature",
            "properties":{"id":"r","highway":"residential"},
            "geometry":{"type":"LineString","coordinates":[[116.30,39.95],[116.301,39.95]]}}]}"""
        )
        val imported = MapMatchData.import(context, Uri.fromFile(file))
        // The description comes from the collection's `name`.
        assertEquals("mine", imported.description)
        // A successful import writes a new, non-zero revision number into the default preferences.
        val revision = prefs.getLong(MapMatchData.REVISION, 0L)
        assertNotEquals(0L, revision)
        assertEquals(listOf("r"), MapMatchData.load(context).routes.map { it.id })

        // A bad file is refused and leaves the imported network in place.
        file.writeText("""{"type":"FeatureCollection","coordinate_system":"GCJ02","features":[]}""")
        assertThrows(IllegalArgumentException::class.java) { MapMatchData.import(context, Uri.fromFile(file)) }
        assertEquals(revision, prefs.getLong(MapMatchData.REVISION, 0L))
        assertEquals("mine", MapMatchData.load(context).description)

        MapMatchData.restore(context)
        assertEquals("北京示例线路", MapMatchData.load(context).description)
        // Restoring the sample also writes a revision different from the imported one.
        assertNotNull(prefs.getLong(MapMatchData.REVISION, 0L).takeIf { it != revision })
    }

    @Test
    fun parseRejectsWhatTheMatcherCannotUse() {
        // This builds a one-feature collection. `extra` adds fields at the collection level.
        fun parse(properties: String, coordinates: String = "[[116.3,39.9],[116.31,39.9]]", extra: String = "") =
            RouteNetwork.parse(
                """{"type":"FeatureCollection"$extra,"features":[{"type":"Feature","properties":$properties,
                "geometry":{"type":"LineString","coordinates":$coordinates}}]}"""
            )
        assertEquals(RouteType.RAIL, parse("""{"railway":"tram"}""").routes.single().type)
        // A oneway value of "yes" becomes 1.
        assertEquals(1, parse("""{"route_type":"ROAD","oneway":"yes"}""").routes.single().oneWay)
        // The cases are: no route-type tag, a zero-length line, a point at latitude 89.0, a
        // segment spanning 0.3° in each axis, and a GCJ02 coordinate system.
        val errors = listOf(
            { parse("{}") },
            { parse("""{"highway":"x"}""", "[[116.3,39.9],[116.3,39.9]]") },
            { parse("""{"highway":"x"}""", "[[116.3,89.0],[116.31,39.9]]") },
            { parse("""{"highway":"x"}""", "[[116.0,39.0],[116.3,39.3]]") },
            { parse("""{"highway":"x"}""", extra = ""","coordinate_system":"GCJ02"""") },
        )
        // RuntimeException is used because the cases fail with different exception types.
        errors.forEach { assertThrows(RuntimeException::class.java) { it() } }
    }
}
