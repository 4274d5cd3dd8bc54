/*
 * Converts drive-test recordings between stored point and station entities and a CSV table. encode
 * joins each point with the station that has the same SIM slot and cell key, derives WGS84 and
 * map-matched coordinates, and flattens the snapshot fields into one row per point. decode reads
 * the rows back, groups them by session_id, checks each row and rebuilds points and stations under
 * a fresh session id per group. The column names written by encode are the keys decode reads, so
 * renaming a header breaks re-import.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveValidPosition
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import radio.nrca.CellInfoModel
import java.util.UUID

/** 路测 CSV 导出/导入。没有原始 WGS84 坐标时，导出的 WGS84 由 GCJ02 还原，为近似值。 */
object DriveCsv {

    /**
     * Columns are positional: the 45 names here must stay in the same order as the 45 values built
     * for each row in encode.
     */
    private val headers = listOf(
        "session_id", "session_city", "timestamp",
        "sim_slot", "raw_latitude", "raw_longitude", "raw_coord_type",
        "wgs84_latitude", "wgs84_longitude", "wgs84_origin",
        "gcj02_latitude", "gcj02_longitude",
        "operator", "cell_type", "tac", "pci", "ci", "arfcn", "band",
        "rsrp_dbm", "rsrq_db", "sinr_db", "ss_rsrp_dbm", "ss_rsrq_db", "ss_sinr_db",
        "is_handover", "cell_key", "estimated", "accuracy_m", "segment_start",
        "snapshot_json", "station_snapshot_json", "station_link_lat", "station_link_lng", "station_ts",
        "matched_wgs84_latitude", "matched_wgs84_longitude",
        "matched_gcj02_latitude", "matched_gcj02_longitude",
        "match_type", "match_source", "match_offset_m", "match_status",
        "map_match_json", "position_source"
    )

    fun encode(points: List<DrivePointEntity>, stations: List<DriveStationEntity>, city: String): String {
        // If two stations share a slot and cell key, associateBy keeps the last one in the list.
        val stationByKey = stations.associateBy { it.simSlot to it.cellKey }
        val rows = points.map { p ->
            val snap = SnapshotJson.fromJson(p.snapshotJson)
            val rawCoordType = p.rawCoordType
            val rawLat = p.rawLat
            val rawLng = p.rawLng
            val gcjLat = p.lat
            val gcjLng = p.lng
            // A raw type such as "WGS84_IMPORTED", which decode writes for rows that only had
            // WGS84 columns, counts as direct WGS84, as long as both raw values are present.
            val directWgs84 = rawCoordType != null && rawCoordType.startsWith("WGS84", ignoreCase = true) &&
                rawLat != null && rawLng != null
            // GCJ02 is checked first, so a point with raw WGS84 but no GCJ02 still exports blank
            // WGS84 columns and the origin "unavailable".
            val wgs84 = when {
                gcjLat == null || gcjLng == null -> null
                // The non-null assertions hold because directWgs84 already checked both raw
                // values.
                directWgs84 -> rawLat!! to rawLng!!
                else -> Gcj02.gcj02ToWgs84(gcjLat, gcjLng)
            }
            val station = stationByKey[p.simSlot to p.cellKey]
            val mapMatch = SnapshotJson.mapMatch(p.snapshotJson)
            // Matched coordinates are stored only as WGS84 in the map-match JSON, and the GCJ02
            // pair is converted from them. Map-match text that does not parse to a JSON object
            // throws.
            val matchObj = mapMatch?.let { JsonParser.parseString(it).asJsonObject }
            val matchedWgsLat = matchObj?.get("matched_wgs84_lat")?.asDouble
            val matchedWgsLng = matchObj?.get("matched_wgs84_lng")?.asDouble
            val matchedGcj = if (matchedWgsLat != null && matchedWgsLng != null) {
                Gcj02.wgs84ToGcj02(matchedWgsLat, matchedWgsLng)
            } else null
            // simSlot is stored zero-based and written one-based, so slot 0 becomes "1". decode
            // subtracts 1 again.
            listOf(
                p.sessionId, city, p.ts.toString(),
                (p.simSlot + 1).toString(),
                if (p.rawLat != null) p.rawLat.toString() else "",
                if (p.rawLng != null) p.rawLng.toString() else "",
                rawCoordType ?: "",
                if (wgs84 != null) wgs84.first.toString() else "",
                if (wgs84 != null) wgs84.second.toString() else "",
                when {
                    // Origin labels are picked in this order. For example, an unset rawLat with a
                    // GCJ02 position gives "legacy_converted_from_gcj02", and raw values that are
                    // not WGS84 give "converted_from_gcj02".
                    wgs84 == null -> "unavailable"
                    directWgs84 -> "raw"
                    rawLat == null -> "legacy_converted_from_gcj02"
                    else -> "converted_from_gcj02"
                },
                if (gcjLat != null) gcjLat.toString() else "",
                if (gcjLng != null) gcjLng.toString() else "",
                snap.operator, snap.rat, snap.tac, snap.pci, snap.nci, snap.earfcn, snap.bandNumber,
                p.rsrpDbm?.toString() ?: "",
                DriveSignalMetrics.value(snap.rsrq) ?: "", DriveSignalMetrics.value(snap.sinr) ?: "",
                DriveSignalMetrics.value(snap.ssRsrp) ?: "",
                DriveSignalMetrics.value(snap.ssRsrq) ?: "", DriveSignalMetrics.value(snap.ssSinr) ?: "",
                p.isHandover.toString(), p.cellKey, p.estimated.toString(),
                if (p.accuracyMeters != null) p.accuracyMeters.toString() else "",
                p.segmentStart.toString(),
                p.snapshotJson, station?.snapshotJson ?: "",
                station?.userLat?.toString() ?: "", station?.userLng?.toString() ?: "",
                station?.ts?.toString() ?: "",
                matchedWgsLat?.toString() ?: "", matchedWgsLng?.toString() ?: "",
                matchedGcj?.first?.toString() ?: "", matchedGcj?.second?.toString() ?: "",
                matchObj?.get("type")?.asString ?: "", matchObj?.get("source")?.asString ?: "",
                matchObj?.get("offset_m")?.asString ?: "", matchObj?.get("status")?.asString ?: "",
                mapMatch.orEmpty(), p.positionSource
            )
        }
        // The header list and the rows are handed to CsvTable together, so each row must have the
        // same length as headers.
        return CsvTable.write(headers, rows)
    }

    /**
     * One ImportedDriveRecording is returned per distinct session_id. Rows with a blank or missing
     * id share the group "imported". Imported ids are not kept: each group gets a new "import_"
     * UUID id. Any invalid row throws, which aborts the whole import.
     */
    fun decode(text: String): List<ImportedDriveRecording> {
        val rows = CsvTable.read(text)
        require(rows.isNotEmpty()) { "路测文件没有打点" }
        val bySession = rows.groupBy { it["session_id"].orEmpty().ifBlank { "imported" } }

        return bySession.map { (_, group) ->
            val newSessionId = "import_${UUID.randomUUID()}"
            val toSave = mutableListOf<DrivePointEntity>()
            val toSaveStations = mutableMapOf<Pair<Int, String>, DriveStationEntity>()

            // Compared in lowercase, so "TRUE" is true, and a missing or blank cell is false. Any
            // other text throws through error.
            fun flag(r: Map<String, String>, i: Int, key: String): Boolean = when (r[key]?.lowercase() ?: "") {
                "", "false", "0" -> false
                "true", "1" -> true
                else -> error("第 ${i + 2} 行 $key 无效")
            }
            // A blank or missing cell gives null. Text that is not a number, or that parses to NaN
            // or infinity, throws instead of being dropped.
            fun number(r: Map<String, String>, i: Int, key: String): Double? {
                val value = r[key]?.takeIf { it.isNotBlank() } ?: return null
                val n = value.toDoubleOrNull()?.takeIf { it.isFinite() }
                    ?: error("第 ${i + 2} 行 $key 无效")
                return n
            }

            for ((i, r) in group.withIndex()) {
                // The timestamp must be a positive long. sim_slot must be 1 or 2 and becomes 0 or
                // 1.
                val ts = r["timestamp"]?.toLongOrNull()?.takeIf { it > 0L } ?: error("时间戳无效")
                val simSlot = r["sim_slot"]?.toIntOrNull()?.takeIf { it in 1..2 }?.minus(1) ?: error("sim_slot 必须为 1 或 2")
                val gcjLat = number(r, i, "gcj02_latitude")
                val gcjLng = number(r, i, "gcj02_longitude")
                val wgsLat = number(r, i, "wgs84_latitude")
                val wgsLng = number(r, i, "wgs84_longitude")
                // With no position_source, estimated=true gives "INERTIAL" and anything else gives
                // "SDK".
                val source = r["position_source"]?.takeIf { it.isNotBlank() }
                    ?: if (flag(r, i, "estimated")) "INERTIAL" else "SDK"
                require(source in setOf("GPS", "SDK", "INERTIAL", "NONE")) { "定位来源无效" }
                // Each coordinate pair must be fully present or fully absent. A lone latitude is
                // rejected.
                require((gcjLat == null) == (gcjLng == null) && (wgsLat == null) == (wgsLng == null)) { "坐标对不完整" }
                // GCJ02 columns win. Otherwise valid WGS84 is converted to GCJ02 for storage. Only
                // a "NONE" row with neither pair may have no position; anything else throws,
                // including WGS84 that fails driveValidPosition.
                val pos = when {
                    gcjLat != null && gcjLng != null -> gcjLat to gcjLng
                    wgsLat != null && wgsLng != null && driveValidPosition(wgsLat, wgsLng, 0f) -> Gcj02.wgs84ToGcj02(wgsLat, wgsLng)
                    source == "NONE" && wgsLat == null && gcjLat == null -> null
                    else -> error("缺少有效的 GCJ02 或 WGS84 坐标")
                }
                // A stored position must pass driveValidPosition, and a row with a position cannot
                // claim the source "NONE".
                require(pos == null || (driveValidPosition(pos.first, pos.second, 0f) &&
                    source != "NONE")) { "坐标超出范围或来源无效" }
                // Rows with only WGS84 columns keep those values as the raw coordinates
                val legacyWgsDisplay = gcjLat == null && wgsLat != null
                // For a WGS84-only row, the WGS84 values become the raw coordinates, unless raw
                // columns are given.
                val rawLat = number(r, i, "raw_latitude") ?: if (legacyWgsDisplay) wgsLat else null
                val rawLng = number(r, i, "raw_longitude") ?: if (legacyWgsDisplay) wgsLng else null
                require((rawLat == null) == (rawLng == null)) { "原始坐标对不完整" }
                // A "NONE" row may not carry raw coordinates or be marked estimated.
                require(source != "NONE" || (rawLat == null && !flag(r, i, "estimated"))) {
                    "无定位样本不能包含有效位置"
                }
                require(rawLat == null || rawLng == null || driveValidPosition(rawLat, rawLng, 0f)) {
                    "原始坐标无效"
                }
                // A non-blank snapshot_json takes precedence over the individual cell and signal
                // columns; blank signal columns become "-". rsrp_dbm holds the serving RSRP, so on
                // an NR row it stands in for a blank ss_rsrp_dbm.
                val nr = r["cell_type"].equals("NR", ignoreCase = true)
                val rawJson = r["snapshot_json"]?.takeIf { it.isNotBlank() }
                // JsonParser throws on malformed text, and the check rejects valid JSON that is
                // not an object, such as an array.
                val snapshot = rawJson?.let {
                    require(JsonParser.parseString(it) is JsonObject) { "snapshot_json 无效" }
                    SnapshotJson.fromJson(it)
                } ?: CellInfoModel(
                    operator = r["operator"].orEmpty(),
                    rat = r["cell_type"].orEmpty(),
                    tac = r["tac"].orEmpty(),
                    pci = r["pci"].orEmpty(),
                    nci = r["ci"].orEmpty(),
                    earfcn = r["arfcn"].orEmpty(),
                    bandNumber = r["band"].orEmpty(),
                    rsrp = r["rsrp_dbm"].takeUnless { nr }.orDash(),
                    rsrq = r["rsrq_db"].orDash(),
                    sinr = r["sinr_db"].orDash(),
                    ssRsrp = (r["ss_rsrp_dbm"]?.takeIf { it.isNotBlank() } ?: r["rsrp_dbm"].takeIf { nr }).orDash(),
                    ssRsrq = r["ss_rsrq_db"].orDash(),
                    ssSinr = r["ss_sinr_db"].orDash()
                )
                // A blank cell_key is rebuilt from the snapshot. This key also pairs the point
                // with its station below.
                val cellKey = r["cell_key"]?.takeIf { it.isNotBlank() } ?: DriveStyle.cellKey(snapshot)
                // Accuracy must lie between 0 and 1,000,000 metres inclusive and is narrowed to
                // Float.
                val accuracy = number(r, i, "accuracy_m")?.let {
                    require(it in 0.0..1_000_000.0) { "精度无效" }
                    it.toFloat()
                }

                // The station snapshot must decode. Link coordinates fall back to the point's
                // position, and station_ts falls back to the point's timestamp. putIfAbsent keeps
                // the first row seen for each slot and cell key within the group.
                val stationJson = r["station_snapshot_json"]?.takeIf { it.isNotBlank() }
                if (stationJson != null) {
                    require(DriveStationJson.decode(stationJson) != null) { "服务站快照无效" }
                    val lat = number(r, i, "station_link_lat") ?: pos?.first ?: error("服务站连线缺少坐标")
                    val lng = number(r, i, "station_link_lng") ?: pos?.second ?: error("服务站连线缺少坐标")
                    require(driveValidPosition(lat, lng, 0f)) { "服务站连线坐标无效" }
                    toSaveStations.putIfAbsent(
                        simSlot to cellKey,
                        DriveStationEntity(newSessionId, simSlot, cellKey, r["station_ts"]?.toLongOrNull() ?: ts, lat, lng, stationJson)
                    )
                }

                // rsrp_dbm must be an integer, so "-95.5" throws. Map-match data from a non-blank
                // snapshot_json overrides the map_match_json column.
                toSave.add(
                    DrivePointEntity(
                        sessionId = newSessionId,
                        ts = ts,
                        simSlot = simSlot,
                        lat = pos?.first,
                        lng = pos?.second,
                        rsrpDbm = r["rsrp_dbm"]?.takeIf { it.isNotBlank() }?.let { it.toIntOrNull() ?: error("RSRP 无效") },
                        isHandover = flag(r, i, "is_handover"),
                        cellKey = cellKey,
                        snapshotJson = SnapshotJson.withMapMatch(
                            SnapshotJson.toJson(snapshot),
                            rawJson?.let { SnapshotJson.mapMatch(it) }
                                ?: r["map_match_json"]?.takeIf { it.isNotBlank() }
                        ),
                        estimated = flag(r, i, "estimated"),
                        accuracyMeters = accuracy,
                        segmentStart = flag(r, i, "segment_start"),
                        rawLat = rawLat,
                        rawLng = rawLng,
                        rawCoordType = r["raw_coord_type"]?.takeIf { it.isNotBlank() }
                            ?: "WGS84_IMPORTED".takeIf { legacyWgsDisplay },
                        positionSource = source
                    )
                )
            }
            // Points are sorted by timestamp after all rows are checked. The sort is stable, so
            // rows with the same timestamp keep their file order.
            val finalizedPoints = toSave.sortedBy { it.ts }
            val finalizedStations = toSaveStations.values.toList()
            // The city comes from the group's first row; a missing column gives an empty string.
            ImportedDriveRecording(finalizedPoints, finalizedStations, group.first()["session_city"] ?: "")
        }
    }

    /**
     * Blank and missing cells become "-", so an empty signal value is stored as "-" rather than as
     * an empty string.
     */
    private fun String?.orDash(): String = if (isNullOrBlank()) "-" else this
}
