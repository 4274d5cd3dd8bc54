/*
 * Drives the sampling pipeline on simulated time. DeadReckoningEngine is fed motion samples and
 * GPS, DrivePositionSelector chooses between fresh SDK fixes and inertial estimates, and
 * DriveSamplingBatch turns each slot's cell state plus the chosen position into DrivePoints. Other
 * tests check handover and segment marking, the selector's rejection reasons, fix-age conversion,
 * presentation durations and course estimation. The loop's delayFn does nothing, so the whole
 * simulated drive runs at once.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveFixElapsedMillis
import com.welrelor.networkhelper.util.map.DrivePresentationKt.drivePresentationDuration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import radio.nrca.CellInfoModel

class DriveSamplingTest {
    private val lte = CellInfoModel(rat = "LTE", tac = "6150", pci = "12", nci = "123456789", earfcn = "1300", bandNumber = "3", rsrp = "-95 dBm", slotIndex = 0, subId = 11)
    private val nr = CellInfoModel(rat = "NR", tac = "6150", pci = "400", nci = "4294967297", earfcn = "627264", bandNumber = "78", rsrp = "-88 dBm", ssRsrp = "-88 dBm", slotIndex = 1, subId = 12)

    // Northbound at 10 m/s from (39.9, 116.4); motion samples every 100 ms with no acceleration.
    private val t0 = 100_000L
    /**
     * Latitude at time t when moving north at 10 m/s from t0, using 111,195 m per degree.
     */
    private fun northAt(t: Long) = 39.9 + (t - t0) / 1000.0 * 10.0 / 111_195.0

    @Test
    fun aDriveThroughAGpsGapIsSampledFromGpsThenFromInertialEstimates() {
        val engine = DeadReckoningEngine().apply { enabled = true }
        val selector = DrivePositionSelector()
        val batch = DriveSamplingBatch()
        // The phone reports states by subscription id; the sampler wants them by slot.
        val bySlot = driveSnapshotsBySlot(mapOf(11 to lte, 12 to nr), listOf(11 to 0, 12 to 1, -1 to 2))
        assertEquals(mapOf(0 to lte, 1 to nr), bySlot)

        val points = mutableListOf<drive.DrivePoint>()
        // Starting 1 s before t0 and adding 100 ms per tick until t reaches t0 + 10 s gives 110
        // ticks.
        var t = t0 - 1_000
        var ticks = 0
        runBlocking {
            runDriveSamplingLoop(
                condition = { t < t0 + 10_000 },
                produce = { 100L },
                sample = {
                    t += 100
                    engine.onMotion(t, 0.0, 0.0, 0.0)
                    // GPS until t0 + 4 s, then an outage.
                    if (t >= t0 && t <= t0 + 4_000 && (t - t0) % 1_000 == 0L) {
                        // onGps returns true when the engine takes the fix.
                        assertTrue(engine.onGps(t, northAt(t), 116.4, 10.0, 0.0, 5.0))
                        val gcj = Gcj02.wgs84ToGcj02(northAt(t), 116.4)
                        selector.offerSdk(DriveSamplePosition(gcj.first, gcj.second, "GPS", t, 5f, northAt(t), 116.4, "WGS84"), t, engine.reading(t))
                    }
                    if (t >= t0 && (t - t0) % 1_000 == 0L) {
                        val position = selector.select(t, engine.reading(t), requirePositionAssist = true)
                        points += batch.sample(t, bySlot, position)
                    }
                    ticks++
                },
                onError = { throw it },
                delayFn = {},
            )
        }
        assertEquals(110, ticks)
        // Ticks t0..t0+4 s come from GPS; while the last fix is under 3 s old nothing new is
        // located; then the inertial estimate takes over.
        val slot0 = points.filter { it.simSlot == 0 }
        // Samples at t0 + 5, 6 and 7 s get no position. From t0 + 8 s the inertial estimate
        // supplies one.
        assertEquals(listOf("GPS", "GPS", "GPS", "GPS", "GPS", "NONE", "NONE", "NONE", "INERTIAL", "INERTIAL", "INERTIAL"), slot0.map { it.positionSource })
        val last = slot0.last()
        assertTrue(last.estimated)
        // Six seconds past the last fix at 10 m/s: 60 m further north, raw WGS-84.
        assertEquals(0.0, driveDistanceMeters(northAt(t0 + 10_000), 116.4, last.rawLat!!, last.rawLng!!), 1.0)
        assertEquals("WGS84_INERTIAL", last.rawCoordType)
        // The point's LatLng is the GCJ-02 conversion of the raw WGS-84 estimate.
        assertEquals(Gcj02.wgs84ToGcj02(last.rawLat!!, last.rawLng!!).first, last.latLng!!.latitude, 1e-9)
        // Serving RSRP: LTE on slot 0, SS-RSRP on the NR slot; only the first tick opens a segment.
        assertEquals(listOf(-95, -88), points.take(2).map { it.rsrpDbm })
        // Index 0 starts the first segment. Index 8, the first inertial point after the NONE gap,
        // starts the next one.
        assertEquals(listOf(0, 8), slot0.withIndex().filter { it.value.segmentStart && it.value.latLng != null }.map { it.index })
        assertTrue(points.none { it.isHandover })
        // The LTE cell key is rat/nci/pci/earfcn.
        assertEquals("LTE/123456789/12/1300", slot0.first().cellKey)
    }

    @Test
    fun handoversAndLostPositionsMarkThePoints() {
        val batch = DriveSamplingBatch()
        val here = DriveSamplePosition(39.9, 116.4, "SDK", 1L, 10f)
        batch.sample(1, mapOf(0 to lte), here)
        // No position: the point has none and the next located tick starts a new segment.
        val lost = batch.sample(2, mapOf(0 to lte), DriveSamplePosition())
        assertNull(lost.single().latLng)
        assertEquals("NONE", lost.single().positionSource)
        // A PCI change from the remembered cell marks a handover. Because the tick before had no
        // position, this point also starts a segment.
        val moved = batch.sample(3, mapOf(0 to lte.copy(pci = "13")), here).single()
        assertTrue(moved.isHandover)
        assertTrue(moved.segmentStart)
        // A cell with no identity never counts as a handover nor replaces the remembered cell.
        val blank = batch.sample(4, mapOf(0 to CellInfoModel()), here).single()
        assertEquals("", blank.cellKey)
        // After the blank cell the remembered cell is still PCI 13, so PCI 13 again is no
        // handover.
        assertTrue(!blank.isHandover && !batch.sample(5, mapOf(0 to lte.copy(pci = "13")), here).single().isHandover)
    }

    @Test
    fun positionSelectionDropsStaleDuplicateAndInaccurateFixes() {
        val selector = DrivePositionSelector()
        // A fresh engine with no motion or GPS gives no estimate.
        val noEstimate = DeadReckoningEngine().reading(10_000)
        val sdk = DriveSamplePosition(39.9, 116.4, "SDK", 10_000, 150f)
        // The fix was measured 16 s before now and is refused as stale.
        assertEquals("invalid_or_stale_sdk", selector.offerSdk(sdk.copy(measuredAt = -6_000), 10_000, noEstimate))
        // An accepted fix returns null.
        assertNull(selector.offerSdk(sdk, 10_000, noEstimate))
        // The same measuredAt offered again is refused as a duplicate.
        assertEquals("duplicate_sdk_measurement", selector.offerSdk(sdk, 10_100, noEstimate))
        // The 150 m accuracy is over the 100 m limit, and with no GPS anchor select reports why it
        // has no position.
        assertEquals("sdk_accuracy_exceeds_100m:no_gps_anchor", selector.select(10_100, noEstimate, false).reason)
        selector.offerSdk(sdk.copy(measuredAt = 10_200, accuracy = 30f), 10_200, noEstimate)
        assertEquals("SDK", selector.select(10_300, noEstimate, false).source)
        // The same measurement is handed out once.
        assertEquals("no_new_sdk_measurement", selector.select(10_400, noEstimate, false).reason)
        // By 16,000 the 10,200 measurement is 5.8 s old and has expired.
        assertEquals("sdk_measurement_expired:no_gps_anchor", selector.select(16_000, noEstimate, false).reason)
    }

    @Test
    fun fixTimesCoursesAndPresentationFollowTheirWindows() {
        // The first argument is divided by 10^6, so 5,000,000,000 gives 5,000.
        assertEquals(5_000L, driveFixElapsedMillis(5_000_000_000, 0, 6_000, 0))
        // With the first argument zero, the age is the gap between the last and second arguments:
        // 10,000 − (1,001,000 − 1,000,000) = 9,000.
        assertEquals(9_000L, driveFixElapsedMillis(0, 1_000_000, 10_000, 1_001_000))
        // A 21,000 ms gap gives null.
        assertNull(driveFixElapsedMillis(0, 1_000_000, 30_000, 1_021_000))
        // Up to 1 s ahead is capped at now.
        assertEquals(10_000L, driveFixElapsedMillis(10_500_000_000, 0, 10_000, 0))
        // The expected durations are 1,200 ms for null, 1,800 ms for 2,500 with the flag, and 600
        // ms for 50 with the flag.
        assertEquals(1200L, drivePresentationDuration(null, false))
        assertEquals(1800L, drivePresentationDuration(2_500, true))
        assertEquals(600L, drivePresentationDuration(50, true))

        val course = DriveCourse()
        // The first update has no earlier position, so there is no bearing.
        assertNull(course.update(0, 39.9, 116.4, 3.0, null, null, trackMotion = true))
        // 20 m east in 4 s without a speed: moving, bearing east.
        val bearing = course.update(4_000, 39.9, 116.4 + 20 / 85_390.0, 3.0, null, null, trackMotion = true)!!
        assertEquals(90.0, bearing, 0.5)
        assertTrue(course.isMoving)
        // A given course of -90° is returned normalised to 270°.
        assertEquals(270.0, course.update(5_000, 39.9, 116.4, 3.0, 5.0, -90.0, trackMotion = true)!!, 1e-9)
    }
}
