/*
 * Carries out every DrivePointDao call through Room's performSuspending. Writes pass read-only
 * false and transaction true; reads pass read-only true without a transaction. Write methods
 * prepare one INSERT OR REPLACE, INSERT OR IGNORE, UPDATE or DELETE at a time and bind values by
 * position. Read methods bind the session id, step through the result and map each column by name
 * into an entity. The two point queries share the private points helper, and the point insert is
 * the companion save, which takes an open connection.
 */
package com.welrelor.networkhelper.util.map

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrelor.networkhelper.db.double
import com.welrelor.networkhelper.db.long
import com.welrelor.networkhelper.db.text

/** Room's implementation of [DrivePointDao]; every value is bound as a parameter. */
class DrivePointDao_Impl(private val __db: RoomDatabase) : DrivePointDao {
    override suspend fun save(point: DrivePointEntity) = performSuspending(__db, false, true) { _connection ->
        save(this, point, _connection)
    }

    override suspend fun saveStation(station: DriveStationEntity) = performSuspending(__db, false, true) { _connection ->
        _connection.prepare(
            "INSERT OR REPLACE INTO `drive_stations` (`sessionId`,`simSlot`,`cellKey`,`ts`,`userLat`,`userLng`,`snapshotJson`) VALUES (?,?,?,?,?,?,?)"
        ).use { _stmt ->
            _stmt.bindText(1, station.sessionId)
            _stmt.bindLong(2, station.simSlot.toLong())
            _stmt.bindText(3, station.cellKey)
            _stmt.bindLong(4, station.ts)
            _stmt.bindDouble(5, station.userLat)
            _stmt.bindDouble(6, station.userLng)
            _stmt.bindText(7, station.snapshotJson)
            // One step runs the insert; an existing row with the same sessionId, simSlot and
            // cellKey is replaced.
            _stmt.step()
        }
        // use yields step's Boolean, so Unit is returned explicitly to match the interface's Unit
        // result.
        Unit
    }

    override suspend fun getBySession(sessionId: String?): List<DrivePointEntity> =
        points("SELECT * FROM drive_points WHERE sessionId = ? ORDER BY ts, simSlot", sessionId)

    override suspend fun getFirstPoint(sessionId: String): DrivePointEntity? =
        points("SELECT * FROM drive_points WHERE sessionId = ? ORDER BY ts, simSlot LIMIT 1", sessionId).firstOrNull()

    override suspend fun getStations(sessionId: String?): List<DriveStationEntity> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM drive_stations WHERE sessionId = ? ORDER BY ts").use { _stmt ->
            _stmt.bindTextOrNull(1, sessionId)
            buildList {
                // step returns false after the last row, so an unknown or null session gives an
                // empty list. The !! reads match the NOT NULL station columns.
                while (_stmt.step()) add(
                    DriveStationEntity(
                        sessionId = _stmt.text("sessionId")!!,
                        simSlot = _stmt.long("simSlot")!!.toInt(),
                        cellKey = _stmt.text("cellKey")!!,
                        ts = _stmt.long("ts")!!,
                        userLat = _stmt.double("userLat")!!,
                        userLng = _stmt.double("userLng")!!,
                        snapshotJson = _stmt.text("snapshotJson")!!,
                    )
                )
            }
        }
    }

    override suspend fun getSession(sessionId: String): DriveSessionEntity? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM drive_sessions WHERE sessionId = ?").use { _stmt ->
            _stmt.bindText(1, sessionId)
            // With no matching row the result is null, and use still closes the statement on this
            // early return.
            if (!_stmt.step()) return@use null
            DriveSessionEntity(_stmt.text("sessionId")!!, _stmt.text("cityName")!!, _stmt.double("distanceMeters")!!)
        }
    }

    override suspend fun setCityIfEmpty(sessionId: String, city: String) = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("INSERT OR IGNORE INTO drive_sessions (sessionId, cityName, distanceMeters) VALUES (?, '', 0)").use {
            it.bindText(1, sessionId)
            it.step()
        }
        // The cityName = '' guard keeps the first city recorded: calling with city A and then city
        // B leaves A. Passing an empty city leaves the field empty.
        _connection.prepare("UPDATE drive_sessions SET cityName = ? WHERE sessionId = ? AND cityName = ''").use {
            it.bindText(1, city)
            it.bindText(2, sessionId)
            it.step()
        }
        Unit
    }

    override suspend fun setDistance(sessionId: String, distanceMeters: Double) = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("INSERT OR IGNORE INTO drive_sessions (sessionId, cityName, distanceMeters) VALUES (?, '', ?)").use {
            it.bindText(1, sessionId)
            it.bindDouble(2, distanceMeters)
            it.step()
        }
        _connection.prepare("UPDATE drive_sessions SET distanceMeters = ? WHERE sessionId = ?").use {
            it.bindDouble(1, distanceMeters)
            it.bindText(2, sessionId)
            it.step()
        }
        Unit
    }

    override suspend fun deleteRecording(sessionId: String) = performSuspending(__db, false, true) { _connection ->
        listOf("drive_points", "drive_stations", "drive_sessions").forEach { table ->
            _connection.prepare("DELETE FROM $table WHERE sessionId = ?").use {
                it.bindText(1, sessionId)
                it.step()
            }
        }
    }

    /**
     * Shared by getBySession and getFirstPoint. The SQL passed in must take the session id as its
     * only parameter.
     */
    private suspend fun points(sql: String, sessionId: String?): List<DrivePointEntity> = performSuspending(__db, true, false) { _connection ->
        _connection.prepare(sql).use { _stmt ->
            _stmt.bindTextOrNull(1, sessionId)
            buildList {
                // Boolean columns read back as true for any nonzero value, matching bindBoolean on
                // write. Nullable columns such as lat, rsrpDbm and accuracyMeters turn SQL NULL
                // into null.
                while (_stmt.step()) add(
                    DrivePointEntity(
                        sessionId = _stmt.text("sessionId")!!,
                        ts = _stmt.long("ts")!!,
                        simSlot = _stmt.long("simSlot")!!.toInt(),
                        lat = _stmt.double("lat"),
                        lng = _stmt.double("lng"),
                        rsrpDbm = _stmt.long("rsrpDbm")?.toInt(),
                        isHandover = _stmt.long("isHandover") != 0L,
                        cellKey = _stmt.text("cellKey")!!,
                        snapshotJson = _stmt.text("snapshotJson")!!,
                        estimated = _stmt.long("estimated") != 0L,
                        accuracyMeters = _stmt.double("accuracyMeters")?.toFloat(),
                        segmentStart = _stmt.long("segmentStart") != 0L,
                        rawLat = _stmt.double("rawLat"),
                        rawLng = _stmt.double("rawLng"),
                        rawCoordType = _stmt.text("rawCoordType"),
                        positionSource = _stmt.text("positionSource")!!,
                    )
                )
            }
        }
    }

    companion object {
        /** Writes one point on an open connection; [save] runs it in a write transaction. */
        @JvmStatic
        fun save(dao: DrivePointDao_Impl, point: DrivePointEntity, _connection: SQLiteConnection) {
            // The bind indexes below must follow this column list in order, or values would be
            // stored in the wrong columns.
            _connection.prepare(
                "INSERT OR REPLACE INTO `drive_points` (`sessionId`,`ts`,`simSlot`,`lat`,`lng`,`rsrpDbm`,`isHandover`,`cellKey`,`snapshotJson`," +
                    "`estimated`,`accuracyMeters`,`segmentStart`,`rawLat`,`rawLng`,`rawCoordType`,`positionSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            ).use { _stmt ->
                _stmt.bindText(1, point.sessionId)
                _stmt.bindLong(2, point.ts)
                _stmt.bindLong(3, point.simSlot.toLong())
                _stmt.bindDoubleOrNull(4, point.lat)
                _stmt.bindDoubleOrNull(5, point.lng)
                // Nullable values go through the OrNull helpers, so an absent value is stored as
                // SQL NULL.
                _stmt.bindLongOrNull(6, point.rsrpDbm?.toLong())
                _stmt.bindBoolean(7, point.isHandover)
                _stmt.bindText(8, point.cellKey)
                _stmt.bindText(9, point.snapshotJson)
                _stmt.bindBoolean(10, point.estimated)
                // The Float accuracy is widened to Double for the REAL column; points narrows it
                // back to Float.
                _stmt.bindDoubleOrNull(11, point.accuracyMeters?.toDouble())
                _stmt.bindBoolean(12, point.segmentStart)
                _stmt.bindDoubleOrNull(13, point.rawLat)
                _stmt.bindDoubleOrNull(14, point.rawLng)
                _stmt.bindTextOrNull(15, point.rawCoordType)
                _stmt.bindText(16, point.positionSource)
                _stmt.step()
            }
        }
    }
}

/**
 * Each helper binds NULL when the value is null and the typed value otherwise.
 */
private fun SQLiteStatement.bindDoubleOrNull(index: Int, value: Double?) = if (value == null) bindNull(index) else bindDouble(index, value)
private fun SQLiteStatement.bindLongOrNull(index: Int, value: Long?) = if (value == null) bindNull(index) else bindLong(index, value)
private fun SQLiteStatement.bindTextOrNull(index: Int, value: String?) = if (value == null) bindNull(index) else bindText(index, value)
