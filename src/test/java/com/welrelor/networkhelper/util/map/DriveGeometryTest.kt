/*
 * Checks the track geometry helpers on synthetic fixes spaced by whole latitude steps. The tests
 * cover splitting a track into index segments at time gaps, speed jumps, segment starts and hidden
 * fixes; summing its length and the part covered by matching points; and thinning dots for drawing
 * by zoom, density and a dot budget.
 */
package com.welrelor.networkhelper.util.map

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DriveGeometryTest {
    // About 11.1 m of latitude per 0.0001°.
    private fun fix(ts: Long, north: Int, segmentStart: Boolean = false) =
        DriveTrackFix(ts, 39.9 + north * 0.0001, 116.4, segmentStart)

    @Test
    fun aDriveWithAGpsGapIsSplitAndOnlyJoinedStepsCount() {
        // 0-3 s: four fixes 11 m apart; then a 3-minute GPS gap; then three more fixes.
        val fixes = listOf(
            fix(0, 0), fix(1_000, 1), fix(2_000, 2), fix(3_000, 3),
            fix(183_000, 10), fix(184_000, 11), fix(185_000, 12),
        )
        val step = driveDistanceMeters(39.9, 116.4, 39.9001, 116.4)
        assertEquals(11.1, step, 0.1)
        // The 180 s gap between fixes 3 and 4 splits the track. Segments are lists of indexes into
        // the input.
        assertEquals(listOf(listOf(0, 1, 2, 3), listOf(4, 5, 6)), driveTrackSegments(fixes))
        // Five steps count: three in the first segment and two in the second, while the gap step
        // is dropped. A shuffled input gives the same length, so order does not matter.
        assertEquals(5 * step, driveTrackLength(fixes.shuffled()), 1e-6)
        // Points 1..2 and 4..6 match: steps 1-2, 4-5 and 5-6 are covered.
        val coverage = driveTrackCoverage(fixes) { it in setOf(1, 2, 4, 5, 6) }
        assertEquals(5 * step, coverage.totalMeters, 1e-6)
        assertEquals(0.6, coverage.fraction!!, 1e-9)
        // With no distance, the fraction is null rather than 0/0.
        assertNull(DriveCoverage().fraction)
    }

    @Test
    fun jumpsSegmentStartsAndJitterBreakOrSkipTheTrack() {
        // 1500 m in 10 s is 150 m/s: not joined.
        val jump = listOf(fix(0, 0), DriveTrackFix(10_000, 39.9 + 1500 / 111_195.0, 116.4))
        assertEquals(0.0, driveTrackLength(jump), 0.0)
        // A segmentStart on the second fix leaves two one-fix runs, and a run needs two fixes to
        // become a segment.
        assertEquals(emptyList<List<Int>>(), driveTrackSegments(listOf(fix(0, 0), fix(1_000, 1, segmentStart = true))))
        // Steps under 2 m are jitter.
        val jitter = listOf(DriveTrackFix(0, 39.9, 116.4), DriveTrackFix(1_000, 39.90001, 116.4))
        assertEquals(0.0, driveTrackCoverage(jitter) { true }.totalMeters, 0.0)
        // A hidden fix ends the run, an invalid visible one is skipped.
        val fixes = listOf(fix(0, 0), fix(1_000, 1), fix(2_000, 2), DriveTrackFix(3_000, null, null), fix(4_000, 4))
        // The predicate hides index 2, ending the run at [0, 1]. Index 3 has null coordinates and
        // is skipped. Index 4 is then alone and makes no segment.
        assertEquals(listOf(listOf(0, 1)), driveTrackSegments(fixes) { it != 2 })
    }

    @Test
    fun dotSelectionKeepsHandoversAndEndsAndHonoursTheBudget() {
        // 200 dots 1 m apart: at zoom 10 they overlap on screen.
        val dots = List(200) { DriveDot(it, 39.9 + it * 0.00001, 116.4, handover = it == 77) }
        // At zoom 10 the dots overlap, so only both ends and, when handovers are included, dot 77
        // remain.
        assertEquals(listOf(0, 77, 199), selectDriveDots(dots, zoom = 10f, includeHandovers = true, density = 2f))
        assertEquals(listOf(0, 199), selectDriveDots(dots, zoom = 10f, includeHandovers = false, density = 2f))
        // At zoom 22 every dot is far apart; a budget of 10 keeps both ends and 10 in all.
        val budget = selectDriveDots(dots, zoom = 22f, includeHandovers = true, density = 1f, maxDots = 10)
        assertEquals(10, budget.size)
        assertTrue(budget.containsAll(listOf(0, 199)))
    }
}
