/*
 * Exercises DriveHistory's per-slot grouping and its band filter, the signal metrics and labels
 * shown in the panel, channel-to-frequency formatting, and nearby-cell probes. For probes, the
 * tests parse band lists, merge and deduplicate several responses by distance, and check pin and
 * selection state in ProbeAntennaSelection. History points carry no position; only the timestamp,
 * slot and cell vary.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NearbyCellsResponse
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import drive.DrivePoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import radio.nrca.CellInfoModel

class DriveHistoryTest {
    private val b3 = CellInfoModel(rat = "LTE", bandNumber = "3", rsrp = "-95 dBm", rsrq = "-11 dB", sinr = "8 dB")
    /**
     * 2147483647 is Int.MAX_VALUE and serves as a "no value" SINR here. The usable figure is the
     * SS-SINR.
     */
    private val n78 = CellInfoModel(rat = "NR", bandNumber = "n78", rsrp = "-90 dBm", rsrq = "-9 dB", sinr = "2147483647 dB", ssRsrp = "-90 dBm", ssRsrq = "-", ssSinr = "15.5 dB")
    private fun point(ts: Long, slot: Int, cell: CellInfoModel) = DrivePoint(null, ts, slot, null, false, "", cell)

    @Test
    fun historyIsFilteredByBand() {
        val points = listOf(point(3, 0, b3), point(1, 0, n78), point(2, 1, b3))
        val history = DriveHistory(points)
        // Slot 0's points come back sorted by timestamp, 1 then 3, whatever the input order.
        assertEquals(listOf(1L, 3L), history.pointsBySlot[0]!!.map { it.ts })
        // snapshots[0] is n78, even though slot 0's latest timestamp carries b3.
        assertEquals(n78, history.snapshots[0])
        // firstPoint is the earliest timestamp across all slots.
        assertEquals(1L, history.firstPoint!!.ts)

        // "b3", "B3" and "3" all parse to band 3, whether split by full-width or ASCII commas and
        // spaces. An empty NR list leaves NR unfiltered.
        val filter = DriveBandFilter(lte = DriveBandFilter.parseLte("b3，B3 ,3"), nr = DriveBandFilter.parseNr(""))
        assertEquals("4G B3", filter.summary())
        val onlyB3 = history.filteredBy(filter)
        assertEquals(listOf(2L, 3L), onlyB3.pointsBySlot.values.flatten().map { it.ts }.sorted())
        // initialSlot returns the requested slot when it has points. It returns 0 when the history
        // is empty.
        assertEquals(1, onlyB3.initialSlot(1))
        assertEquals(0, DriveHistory(emptyList()).initialSlot(1))
        // An empty filter returns the same instance without copying.
        assertSame(history, history.filteredBy(DriveBandFilter()))
        val nrOnly = DriveBandFilter(nr = DriveBandFilter.parseNr("n78,N41"))
        // The summary sorts bands, so n41 comes before n78 whatever the input order.
        assertEquals("5G n41,n78", nrOnly.summary())
        assertEquals(listOf(1L), history.filteredBy(nrOnly).pointsBySlot.values.flatten().map { it.ts })
        // A band with a letter suffix is rejected, and so is a list made only of separators.
        assertThrows(IllegalArgumentException::class.java) { DriveBandFilter.parseLte("B3a") }
        assertThrows(IllegalArgumentException::class.java) { DriveBandFilter.parseNr(",，") }
    }

    @Test
    fun labelsAndSignalMetricsFallBackLikeThePanelShowsThem() {
        val nr = DriveSignalMetrics.fromState(n78)
        // SS-RSRQ is missing, so RSRQ comes from the LTE field; the placeholder SINR is skipped.
        assertEquals(DriveSignalMetrics(true, "-90", "-9", "15.5", rsrqIsSs = false, sinrIsSs = true), nr)
        assertEquals("RSRQ", nr.rsrqLabel)
        assertEquals("SS-SINR", nr.sinrLabel)
        assertEquals(DriveSignalMetrics(false, "-95", "-11", "8"), DriveSignalMetrics.fromState(b3))
        assertNull(DriveSignalMetrics.value("2147483647"))

        // The label follows the RAT, not the band's prefix: LTE gives B, NR gives n, and "-"
        // becomes "—".
        assertEquals("B3", driveBandLabel("lte", "n3"))
        assertEquals("n78", driveBandLabel("NR", "78"))
        assertEquals("—", driveBandLabel("NR", "-"))
        // FDD EARFCN 1300 gives a DL/UL pair. TDD EARFCN 38950 gives one frequency marked TDD. An
        // NR ARFCN out of range, or a null channel, gives "—".
        assertEquals("DL=1815 MHz  UL=1720 MHz", mapChannelFrequency("LTE", 1300))
        assertEquals("频率=2330 MHz (TDD)", mapChannelFrequency("lte", 38950))
        assertEquals("频率=3549.99 MHz", mapChannelFrequency("NR", 636666))
        assertEquals("频率=—", mapChannelFrequency("NR", 4_000_000))
        assertEquals("频率=—", mapChannelFrequency("LTE", null))
        // The delta is wrapped: 355° to 345° gives -10, not 350.
        assertEquals(-10.0, driveAngleDelta(355.0, 345.0), 1e-9)
    }

    @Test
    fun nearbyProbesAreMergedDedupedAndSortedByDistance() {
        // With no RAT, "b3" becomes B3 and a bare number stays as given. With LTE, numbers get the
        // B prefix and duplicates are dropped.
        assertEquals(listOf("B3", "n78", "41"), nearbyProbeBands("b3, n78 ,41", null))
        assertEquals(listOf("B3", "B41"), nearbyProbeBands("3,41,3", "LTE"))
        // A blank list yields one probe with no band.
        assertEquals(listOf(null), nearbyProbeBands(" ", "NR"))
        assertEquals("band_rat_mismatch", assertThrows(IllegalArgumentException::class.java) { nearbyProbeBands("n78", "LTE") }.message)
        assertEquals("invalid_band", assertThrows(IllegalArgumentException::class.java) { nearbyProbeBands("B0", null) }.message)

        val close = LteBelveTro(1, latitude = 39.901, longitude = 116.4)
        val away = LteBelveTro(2, latitude = 39.95, longitude = 116.4)
        val unplaced = LteBelveTro(null, eci = 5)
        val merged = mergeNearbyProbeResults(
            listOf(
                NearbyCellsResponse(true, listOf(away, unplaced, close)),
                NearbyCellsResponse(true, listOf(close.copy(cell_name = "dup"), unplaced), listOf(NrBelveTroItem(3, "9")), truncated = true),
            ),
            39.9, 116.4,
        )
        // The result is sorted by distance from (39.9, 116.4), with the unplaced cell last. The
        // copy of close named "dup" and the second unplaced cell are dropped.
        assertEquals(listOf(close, away, unplaced), merged.lte)
        assertEquals(1, merged.nr.size)
        // ok holds because every response is ok, and truncated holds because one response is
        // truncated.
        assertTrue(merged.ok && merged.truncated)

        val selection = ProbeAntennaSelection()
        val station = ProbedStation("site-1", listOf(close, LteBelveTro(4, earfcn = 38950)))
        // select returns true on a new station and false when that station is already selected.
        assertTrue(selection.select(station))
        assertFalse(selection.select(station))
        assertTrue(selection.togglePin(station))
        // Pinned and selected, listed once; EARFCN 38950 (band 40) is excluded.
        assertEquals(listOf(close), selection.displayed(StationExclusion(bands = setOf(40))).first)
        assertFalse(selection.togglePin(station))
        // clear drops the selection, and the unpin on the line above already removed the pin.
        selection.clear()
        assertNull(selection.selectedStationKey)
    }
}
