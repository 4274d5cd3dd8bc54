/*
 * Checks how the phone's serving cell is matched to station rows, and how the results are used
 * afterwards. One LTE cell state and two rows with the same identity, one near and one far, are
 * run through several helpers: the matchers, the fallback lookup, the recorded drive-station
 * helpers, the exclusion filter and the conversion of responses into station rows. Every range
 * check measures from the shared `reference`. It is rebuilt from a WGS-84 point that was moved to
 * GCJ-02, so the field initialisers must run in the order written.
 */
package com.welrelor.networkhelper.util.map

import com.amap.api.maps.model.LatLng
import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.map.LteSiteQueryResp
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrSiteQueryResp
import drive.DrivePoint
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import radio.nrca.CellInfoModel

class ServingStationTest {
    /**
     * Cell fields are strings, and the tests below use "-" to mean that a field is absent.
     */
    private val lte = CellInfoModel(rat = "LTE", tac = "6150", pci = "12", nci = "123456789", earfcn = "1300", bandNumber = "3")
    // The user stands in Beijing (GCJ-02); the rows are WGS-84.
    private val here = Gcj02.wgs84ToGcj02(39.9, 116.4)
    /**
     * The reference latitude comes back at 39.9, which is the WGS-84 value, so the reference and
     * the rows are in the same datum.
     */
    private val reference = servingStationReference(here.first, here.second)
    /**
     * This row is about 0.01° north and 0.01° east of the reference, roughly 1.4 km away, so it
     * falls inside the serving range.
     */
    private val near = LteBelveTro(1, 6150, 12, 482253, 1300, 21, 123456789, latitude = 39.91, longitude = 116.41)
    // Same cell identity, 110 km away in Tianjin.
    private val far = near.copy(id = 2, latitude = 39.1, longitude = 117.2)

    @Test
    fun theServingCellIsMatchedNearbyAndRejectedOutOfRange() {
        assertEquals(39.9, reference!!.latitude, 1e-7)
        // The far row comes first in the list, so the result shows the matcher chose by distance
        // and not by list order.
        assertSame(near, matchServingLte(lte, listOf(far, near), reference))
        // A row whose identity matches but which lies out of range gives null, not the row.
        assertNull(matchServingLte(lte, listOf(far), reference))
        // Without a cell id, tac + earfcn + pci must all agree.
        val noId = lte.copy(nci = "-")
        // The second row differs only in pci, so `near` is the only candidate left.
        assertSame(near, matchServingLte(noId, listOf(near, near.copy(id = 3, pci = 13)), reference))
        // If tac is also "-", too little is left to match on, so the result is null.
        assertNull(matchServingLte(noId.copy(tac = "-"), listOf(near), reference))
        // Two rows at different sites are ambiguous.
        assertNull(matchServingLte(noId, listOf(near, near.copy(id = 4, latitude = 39.95)), reference))
        // A stale tac on the matching eci falls back to the eci match.
        assertSame(near, matchServingLte(lte.copy(tac = "1"), listOf(near), reference))

        val nrCell = NrBelveTroItem(7, "4294967297", "NR-1", 116.41, 39.91, 30, 400, 627264, 6150)
        val nrState = CellInfoModel(rat = "NR", tac = "6150", pci = "400", nci = "4294967297", earfcn = "627264")
        // The nci 4294967297 is 2^32 + 1, too large for an Int. Both the row and the state keep it
        // as a string.
        assertSame(nrCell, matchServingNr(nrState, listOf(nrCell), reference))
        // An LTE state never matches an NR row.
        assertNull(matchServingNr(lte, listOf(nrCell), reference))
        // The point (0, 0) always counts as out of range.
        assertFalse(servingStationInRange(0.0, 0.0, reference))
        // A missing latitude gives no reference at all.
        assertNull(servingStationReference(null, 116.4))
    }

    @Test
    fun lookupFallsBackThroughItsSourcesAndSaysWhyItFailed() = runBlocking {
        // These lambdas tie the lookup to the same matcher, coordinate check and range check that
        // the first test uses.
        val select = { rows: List<LteBelveTro> -> matchServingLte(lte, rows, reference) }
        val hasCoords = { row: LteBelveTro -> validStationCoordinates(row.latitude, row.longitude) }
        val inRange = { row: LteBelveTro -> servingStationInRange(row.latitude, row.longitude, reference) }
        // The sources are tried in turn. The first returns nothing, the second throws, and the
        // third gives `near`. The error from the second is swallowed because a later source
        // succeeds.
        val found = lookupServingStation({ emptyList() }, { throw IOException("offline") }, { listOf(near) }, select, { it }, hasCoords, inRange)
        assertSame(near, found.anchor)
        // The only row found is out of range. No anchor is returned, nothing is thrown, and the
        // result carries the reason instead.
        val tooFar = lookupServingStation({ listOf(far) }, { emptyList() }, { emptyList() }, select, { it }, hasCoords, inRange)
        assertNull(tooFar.anchor)
        assertTrue(tooFar.rejectedByDistance)
        // A matching row with no latitude sets `matchedWithoutPosition`.
        val noCoords = lookupServingStation({ listOf(near.copy(latitude = null)) }, { emptyList() }, { emptyList() }, select, { it }, hasCoords, inRange)
        assertTrue(noCoords.matchedWithoutPosition)
        // When every fallback fails and nothing explains the miss, the last error is thrown.
        assertThrows(IOException::class.java) {
            runBlocking { lookupServingStation({ emptyList() }, { throw IOException("a") }, { throw IOException("b") }, select, { it }, hasCoords, inRange) }
        }
        // The last expression would otherwise be the exception that `assertThrows` returns. `Unit`
        // keeps the test's return type at Unit.
        Unit
    }

    @Test
    fun recordedStationsAreFoundForHistoryPoints() {
        val snapshot = DriveStationSnapshot(rat = "LTE", latitude = 39.91, longitude = 116.41, name = "站", sectors = listOf(DriveStationSector.from(near)))
        val key = DriveStyle.cellKey(lte)
        // There are three rows for session "s". The first is the good row. The second has another
        // key and a snapshot at latitude 31.0. The third has index 1 and the unreadable JSON "{".
        val stations = listOf(
            DriveStationEntity("s", 0, key, 1, here.first, here.second, DriveStationJson.encode(snapshot)),
            DriveStationEntity("s", 0, "other", 1, here.first, here.second, DriveStationJson.encode(snapshot.copy(latitude = 31.0))),
            DriveStationEntity("s", 1, key, 1, here.first, here.second, "{"),
        )
        val recorded = driveRecordedStations(stations, 0)
        // The station 1000 km away and the unreadable row are dropped.
        assertEquals(listOf(stations[0]), recorded.map { it.first })
        // After the round trip through JSON the sector has lost its id and carries bwregion
        // "session".
        assertEquals(near.copy(id = null, bwregion = "session"), recorded.single().second.sectors.single().lte())
        // The point's key is "stale-key". The lookup still finds the station through the point's
        // cell state.
        val point = DrivePoint(LatLng(here.first, here.second), 1, 0, -90, false, "stale-key", lte)
        assertSame(recorded.single(), driveHistoryStationForPoint(recorded, point))
        // Changing only `simSlot` makes the lookup fail.
        assertNull(driveHistoryStationForPoint(recorded, point.copy(simSlot = 1)))
        // The station can also be found directly by its cell key.
        assertSame(recorded.single(), driveHistoryServingStation(recorded, key))
    }

    @Test
    fun exclusionsAndFootprintsFollowBandAndChannel() {
        val exclusion = StationExclusion(bands = setOf(3), earfcns = setOf(38400))
        assertTrue(exclusion.excludes(near))
        assertTrue(exclusion.excludes(38400))
        assertFalse(exclusion.excludes(100))
        // With earfcn unknown, band 3 alone still excludes the cell.
        assertTrue(exclusion.excludes(lte.copy(earfcn = "-")))
        // The same cell reported as NR is not excluded.
        assertFalse(exclusion.excludes(lte.copy(rat = "NR")))
        assertEquals("B3 · EARFCN 38400", exclusion.summary())
        // Both the full-width and the ASCII comma separate entries, spaces are trimmed, the result
        // is a set, and 0 is accepted.
        assertEquals(setOf(0, 7, 38400), StationExclusion.parseChannels("38400，7, 0"))
        // A negative channel throws, and so does a list with no entries.
        assertThrows(IllegalArgumentException::class.java) { StationExclusion.parseChannels("-1") }
        assertThrows(IllegalArgumentException::class.java) { StationExclusion.parseChannels(" , ") }
        // A station is excluded by the serving cell, else only when all its sectors are.
        val snapshot = DriveStationSnapshot(rat = "LTE", latitude = 39.91, longitude = 116.41, name = null,
            sectors = listOf(DriveStationSector.from(near), DriveStationSector.from(near.copy(earfcn = 38950))))
        // With no serving cell, the station stays because not all of its sectors are excluded.
        assertFalse(exclusion.excludes(snapshot, null))
        // When `lte` is the serving cell, and that cell is excluded, the whole station is
        // excluded.
        assertTrue(exclusion.excludes(snapshot, lte))

        // "Small-Cell" in the first argument makes the station omnidirectional, even with a third
        // argument of 120.
        assertTrue(isOmnidirectionalStation("Small-Cell", null, 120))
        assertFalse(isOmnidirectionalStation("宏站", "室分", null))
        // For earfcn 38950 the third argument decides the result: 0 gives true and 120 gives
        // false.
        assertTrue(isOmnidirectionalStation(null, null, 0, earfcn = 38950))
        assertFalse(isOmnidirectionalStation(null, null, 120, earfcn = 38950))
        assertFalse(isOmnidirectionalStation(null, null, null, earfcn = 1300))
    }

    @Test
    fun responsesBecomeStationRowsWithTheAnchorFirst() {
        val other = near.copy(id = 9, pci = 13)
        // The anchor comes first, and its copy in the list is not repeated.
        assertEquals(listOf(near, other), LteSiteQueryResp(near, listOf(other, near)).stationRows())
        // Conversion into station rows clears bwregion, for LTE and NR alike.
        assertEquals(listOf(near.copy(bwregion = null)), LteQuariLorResp(listOf(near.copy(bwregion = "x"))).stationRows())
        val nr = NrBelveTroItem(7, "1", latitude = 39.9, longitude = 116.4, bwregion = "cloud")
        assertEquals(listOf(nr.copy(bwregion = null)), NrSiteQueryResp(nr, emptyList()).stationRows())
    }
}
