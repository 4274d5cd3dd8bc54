/*
 * Tests how a recorded trace corrects a fix. The trace's metadata JSON for a fix goes to
 * `FalconCorrectionIndex.apply`, which returns the corrected match JSON, and
 * `falconRecordedPosition` reads the position back out of it. `correctionFor` and `correction`
 * pick the trace point for a given time and position. `falconHistorySlices` turns (timestamp,
 * metadata) pairs into per-trace slices of at most one day.
 */
package com.welrelor.networkhelper.util.map.matching

import com.google.gson.JsonParser
import com.welrelor.networkhelper.util.map.Gcj02
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FalconTraceTest {
    // GCJ-02 points 10 s apart on one segment, with an invalid (0, 0) point that is ignored.
    private val trace = FalconTrace(
        7, 8, 9,
        listOf(
            listOf(
                FalconPoint(39.9100, 116.4000, 10_000),
                FalconPoint(0.0, 0.0, 15_000),
                FalconPoint(39.9102, 116.4000, 20_000),
            ),
        ),
    )
    /**
     * The fix's timestamp, 15 000, is the same as the time of the ignored (0, 0) point.
     */
    private val fix = MatchFix(RoutePosition(39.9, 116.39), 1_000L, MatchSource.GNSS, 5.0, 0.0, 8.0, true, timestamp = 15_000)

    @Test
    fun recordedTraceIsInterpolatedIntoTheMatchJsonAndReadBack() {
        val metadata = trace.metadata(fix)
        // A metadata record alone is of type UNKNOWN and never a position.
        assertNull(falconRecordedPosition(metadata))
        val raw = RoutePosition(39.91012, 116.40005)
        // 15 000 lies halfway between the points at 10 000 and 20 000, so the latitude is
        // interpolated to 39.9101.
        val corrected = FalconCorrectionIndex(trace).apply(metadata, 15_000, raw, 8.0, hasImu = false)!!
        val json = JsonParser.parseString(corrected).asJsonObject
        assertEquals("ROAD", json.get("type").asString)
        assertEquals(true, json.get("cloud_applied").asBoolean)
        assertEquals(39.9101, json.get("matched_gcj02_lat").asDouble, 1e-9)
        val position = falconRecordedPosition(corrected)!!
        assertEquals(RoutePosition(39.9101, 116.4000), position)
        // The WGS-84 copy converts back to the same GCJ-02 point.
        val wgs = Gcj02.wgs84ToGcj02(json.get("matched_wgs84_lat").asDouble, json.get("matched_wgs84_lng").asDouble)
        assertEquals(39.9101, wgs.first, 1e-7)
        assertEquals(116.4000, wgs.second, 1e-7)
    }

    @Test
    fun correctionNeedsTheSameTraceATimeMatchAndANearbyPoint() {
        val index = FalconCorrectionIndex(trace)
        val metadata = trace.metadata(fix)
        val raw = RoutePosition(39.9101, 116.4)
        // When an IMU is present, no correction is applied.
        assertNull(index.apply(metadata, 15_000, raw, 8.0, hasImu = true))
        // Metadata from a trace whose third id differs (10 instead of 9) is refused.
        assertNull(index.apply(FalconTrace(7, 8, 10, emptyList()).metadata(fix), 15_000, raw, 8.0, false))
        // 26 000 is 6 s after the last point, at 20 000, so no point is close enough in time.
        assertNull(index.apply(metadata, 26_000, raw, 8.0, false))
        // 200 m away is beyond twice the 8 m accuracy (clamped to 25 m).
        assertNull(index.correction(15_000, RoutePosition(39.9119, 116.4), 8.0))
        // The nearest point within 1.5 s, or none.
        assertEquals(20_000L, trace.correctionFor(21_000, RoutePosition(39.9102, 116.4), 8.0)!!.timestamp)
        // 17 000 is 3 s from 20 000 and 7 s from 10 000. The (0, 0) point at 15 000 does not
        // count.
        assertNull(trace.correctionFor(17_000, RoutePosition(39.9102, 116.4), 8.0))
    }

    @Test
    fun historyIsSlicedPerTraceIntoDays() {
        val meta = trace.metadata(fix)
        val other = FalconTrace(1, 2, 3, emptyList()).metadata(fix)
        // This is 86 399 000 ms, one second short of 24 h.
        val day = 86_399_000L
        // These pairs are dropped: the null metadata, the "{}" metadata, and the timestamp above
        // `maxTimestamp`. The two sightings of 7/8/9 are then cut into a one-day slice and a
        // remainder that starts 1 ms later.
        val slices = falconHistorySlices(
            listOf(1_000L to meta, (1_000L + day + 5) to meta, 500L to other, 2_000L to null, 3_000L to "{}", 9_999_999_999L to meta),
            maxTimestamp = 1_000_000_000L,
        )
        // A trace seen at one instant only (1/2/3) gives no slice.
        assertEquals(
            listOf(
                FalconHistorySlice(7, 8, 9, 1_000, 1_000 + day),
                FalconHistorySlice(7, 8, 9, 1_000 + day + 1, 1_000 + day + 5),
            ),
            slices,
        )
    }
}
