/*
 * DAO over the three drive tables. The annotated methods declare their SQL here, while
 * setCityIfEmpty, setDistance and deleteRecording carry no annotation, so their SQL exists only in
 * DrivePointDao_Impl. Points come back ordered by time and then SIM slot; stations come back
 * ordered by time.
 */
package com.welrelor.networkhelper.util.map

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The drive recordings of [DriveDatabase]: points, the serving stations linked to them and each
 * session's city and distance. Saving a point or station again for the same key replaces it.
 */
@Dao
interface DrivePointDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(point: DrivePointEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveStation(station: DriveStationEntity)

    /**
     * sessionId may be null, and SQL equality with NULL matches no row, so a null session returns
     * an empty list.
     */
    @Query("SELECT * FROM drive_points WHERE sessionId = :sessionId ORDER BY ts, simSlot")
    suspend fun getBySession(sessionId: String?): List<DrivePointEntity>

    /**
     * With the same ordering, LIMIT 1 returns the earliest sample, taking the lowest slot on a
     * tie.
     */
    @Query("SELECT * FROM drive_points WHERE sessionId = :sessionId ORDER BY ts, simSlot LIMIT 1")
    suspend fun getFirstPoint(sessionId: String): DrivePointEntity?

    @Query("SELECT * FROM drive_stations WHERE sessionId = :sessionId ORDER BY ts")
    suspend fun getStations(sessionId: String?): List<DriveStationEntity>

    /**
     * Returns null until setCityIfEmpty or setDistance has created the session's row.
     */
    @Query("SELECT * FROM drive_sessions WHERE sessionId = :sessionId")
    suspend fun getSession(sessionId: String): DriveSessionEntity?

    /** Records [city] for the session unless it already has one. */
    suspend fun setCityIfEmpty(sessionId: String, city: String)

    /** Records the distance driven in the session so far. */
    suspend fun setDistance(sessionId: String, distanceMeters: Double)

    /** Removes the session's points, stations and metadata. */
    suspend fun deleteRecording(sessionId: String)
}
