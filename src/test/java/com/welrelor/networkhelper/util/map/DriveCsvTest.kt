/*
 * Round-trips a recording through DriveCsv. Points become entities, they are encoded with one
 * station and a city, read back as rows, decoded, and then turned back into points that must equal
 * the originals. Two more tests follow. One builds a row only from columns, with no snapshot JSON,
 * and one checks that each kind of malformed row makes the decode throw with its own message. All
 * tests share the cell, match, gps, points and station fixtures.
 */
package com.welrelor.networkhelper.util.map

import com.amap.api.maps.model.LatLng
import com.welrelor.networkhelper.util.map.matching.MatchFix
import com.welrelor.networkhelper.util.map.matching.MatchResult
import com.welrelor.networkhelper.util.map.matching.MatchSource
import com.welrelor.networkhelper.util.map.matching.RoutePosition
import drive.DrivePoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import radio.nrca.CellInfoModel

class DriveCsvTest {
    /**
     * RSRP, RSRQ and SINR carry unit suffixes, but the export writes bare numbers: sinr_db reads
     * "12.5".
     */
    private val cell = CellInfoModel(operator = "46000", rat = "LTE", tac = "6150", pci = "12", nci = "123456789", earfcn = "1300", bandNumber = "3", rsrp = "-95 dBm", rsrq = "-10 dB", sinr = "12.5 dB", slotIndex = 0)
    /**
     * The GNSS fix is at 116.4 and the corrected position at 116.40001. The export writes
     * match_source as MAP_MATCH and takes the matched coordinates from the corrected position.
     */
    private val match = MatchResult(
        MatchFix(RoutePosition(39.9, 116.4), 5L, MatchSource.GNSS, 8.0, 0.0, 4.0, true),
        corrected = RoutePosition(39.9, 116.40001), status = "GNSS 线路约束",
    ).toJson()
    /**
     * The raw fix converted to GCJ-02. The point's LatLng and the station use it, while rawLat and
     * rawLng keep the WGS-84 values.
     */
    private val gps = Gcj02.wgs84ToGcj02(39.9, 116.4)
    /**
     * The second point has no position, is a handover, has cell key "-", is on slot 1 with an NR
     * cell, and uses source NONE. It exercises every empty column.
     */
    private val points = listOf(
        DrivePoint(LatLng(gps.first, gps.second), 1_000, 0, -95, false, DriveStyle.cellKey(cell), cell, accuracyMeters = 5f,
            segmentStart = true, rawLat = 39.9, rawLng = 116.4, rawCoordType = "WGS84", mapMatch = match, positionSource = "GPS"),
        DrivePoint(null, 2_000, 1, null, true, "-", CellInfoModel(rat = "NR", pci = "400", slotIndex = 1), positionSource = "NONE"),
    )
    /**
     * The station's session "s1", slot 0 and cell key match the first point, so decoding has to
     * reattach it to the imported session.
     */
    private val station = DriveStationEntity(
        "s1", 0, DriveStyle.cellKey(cell), 1_000, gps.first, gps.second,
        DriveStationJson.encode(DriveStationSnapshot(rat = "LTE", latitude = 39.91, longitude = 116.41, name = "站",
            sectors = listOf(DriveStationSector("123456789", 6150, 1300, 12, 482253, 21, "站-1", 39.91, 116.41, 120)))),
    )

    @Test
    fun aRecordingSurvivesCsvExportAndImport() {
        // Entities are saved under "s1". Decoding assigns a new session id, so later comparisons
        // copy that id in first.
        val entities = points.map { it.toDriveEntity("s1") }
        val csv = DriveCsv.encode(entities, listOf(station), "北京")
        val header = csv.lineSequence().first().split(",")
        // The export writes 45 columns. Adding or removing a column changes this count.
        assertEquals(45, header.size)
        // CsvTable.read yields one map per data row, keyed by header name. The first row is the
        // located point.
        val row = CsvTable.read(csv).first()
        assertEquals("raw", row["wgs84_origin"])
        // Slot 0 is written as "1". The export numbers SIM slots from 1, and the import subtracts
        // 1 again.
        assertEquals("1", row["sim_slot"])
        assertEquals("12.5", row["sinr_db"])
        assertEquals("MAP_MATCH", row["match_source"])
        // The matched longitude is the corrected WGS-84 position (116.40001) converted to GCJ-02
        // and written with Double.toString.
        assertEquals(Gcj02.wgs84ToGcj02(39.9, 116.40001).second.toString(), row["matched_gcj02_longitude"])

        // All rows of one file decode into a single recording.
        val recording = DriveCsv.decode(csv).single()
        assertEquals("北京", recording.city)
        val sessionId = recording.points.first().sessionId
        // An import never reuses the file's session id. It mints one starting with "import_".
        assertTrue(sessionId.startsWith("import_"))
        assertEquals(entities.map { it.copy(sessionId = sessionId) }, recording.points)
        assertEquals(listOf(station.copy(sessionId = sessionId)), recording.stations)
        // Back to points: the map-match result and the snapshot come out of the snapshot JSON.
        val restored = recording.points.map { it.toDrivePointOrNull()!! }
        // Full equality, including the LatLng, the mapMatch JSON and the cell model, proves that
        // no field is lost in the round trip.
        assertEquals(points, restored)
    }

    @Test
    fun rowsWithoutSnapshotJsonAreBuiltFromTheirColumnsAndWgs84IsConverted() {
        // The row has no snapshot_json and no GCJ-02 columns, so every value has to come from the
        // named columns.
        val csv = CsvTable.write(
            listOf("timestamp", "sim_slot", "wgs84_latitude", "wgs84_longitude", "cell_type", "pci", "ci", "arfcn", "band", "rsrp_dbm", "estimated"),
            listOf(listOf("5", "2", "39.9", "116.4", "NR", "400", "4294967297", "627264", "78", "-88", "1")),
        )
        val point = DriveCsv.decode(csv).single().points.single()
        // sim_slot "2" becomes slot 1.
        assertEquals(1, point.simSlot)
        // estimated "1" makes the position source INERTIAL.
        assertEquals("INERTIAL", point.positionSource)
        // The WGS-84 pair is converted to GCJ-02 for lat and lng, giving the same value as the gps
        // fixture.
        assertEquals(gps.first, point.lat!!, 1e-12)
        assertEquals("WGS84_IMPORTED", point.rawCoordType)
        // The cell key is rat/ci/pci/arfcn. The 10-digit ci is kept as text.
        assertEquals("NR/4294967297/400/627264", point.cellKey)
        val snapshot = SnapshotJson.fromJson(point.snapshotJson)
        assertEquals("78", snapshot.bandNumber)
        // An NR row's serving RSRP is its SS-RSRP.
        assertEquals("-", snapshot.rsrp)
        assertEquals("-88", snapshot.ssRsrp)
        assertNull(SnapshotJson.mapMatch(point.snapshotJson))
    }

    @Test
    fun badRowsFailTheImportWithTheirMessage() {
        // Builds a one-row CSV from name/value pairs and returns the message of the exception that
        // decode throws. If decode succeeds, the !! fails the test. Adding a pair whose name is
        // already in ok overrides that value, as the expected messages show. Messages that name a
        // row count the header as row 1.
        fun decode(vararg cells: Pair<String, String>): String = runCatching {
            DriveCsv.decode(CsvTable.write(cells.map { it.first }, listOf(cells.map { it.second })))
        }.exceptionOrNull()!!.message!!
        val ok = arrayOf("timestamp" to "5", "sim_slot" to "1", "gcj02_latitude" to "39.9", "gcj02_longitude" to "116.4")
        // With no columns at all, there is no point to decode.
        assertEquals("路测文件没有打点", decode())
        assertEquals("时间戳无效", decode(*ok.drop(1).toTypedArray()))
        assertEquals("sim_slot 必须为 1 或 2", decode(*ok, "sim_slot" to "3"))
        assertEquals("第 2 行 gcj02_latitude 无效", decode(*ok, "gcj02_latitude" to "NaN"))
        // One coordinate of a pair present and the other empty is rejected, not treated as
        // missing.
        assertEquals("坐标对不完整", decode(*ok, "gcj02_longitude" to ""))
        assertEquals("第 2 行 is_handover 无效", decode(*ok, "is_handover" to "yes"))
        assertEquals("定位来源无效", decode(*ok, "position_source" to "WIFI"))
        // No coordinates and no position_source is an error.
        assertEquals("缺少有效的 GCJ02 或 WGS84 坐标", decode("timestamp" to "5", "sim_slot" to "1"))
        assertEquals("snapshot_json 无效", decode(*ok, "snapshot_json" to "[1]"))
        // A station snapshot with an unsupported version is rejected.
        assertEquals("服务站快照无效", decode(*ok, "station_snapshot_json" to "{\"version\":2}"))
        assertEquals("精度无效", decode(*ok, "accuracy_m" to "-1"))
        // A row may lack a position only as NONE.
        assertEquals(1, DriveCsv.decode(CsvTable.write(listOf("timestamp", "sim_slot", "position_source"), listOf(listOf("5", "1", "NONE")))).size)
    }
}
