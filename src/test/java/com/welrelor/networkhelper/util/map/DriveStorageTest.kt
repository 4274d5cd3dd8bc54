/*
 * Runs Room on an in-memory database under Robolectric. Points are written through
 * DrivePointWriteQueue, with one injected failure, then reloaded in timestamp order and turned
 * back into DrivePoints, including rows that cannot be read. A CSV-imported recording with
 * stations and a city is then saved, checked and deleted as a whole. Each test gets its own
 * database, which is closed after the test.
 */
package com.welrelor.networkhelper.util.map

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.amap.api.maps.model.LatLng
import drive.DrivePoint
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import radio.nrca.CellInfoModel

@RunWith(RobolectricTestRunner::class)
class DriveStorageTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), DriveDatabase::class.java).build()
    private val dao = db.drivePointDao()
    private val cell = CellInfoModel(rat = "LTE", pci = "12", nci = "123456789", earfcn = "1300", rsrp = "-95 dBm", slotIndex = 0)
    /**
     * Longitude moves with ts, so every point differs. mapMatch is passed through to the entity.
     */
    private fun point(ts: Long, mapMatch: String? = null) =
        DrivePoint(LatLng(39.9, 116.4 + ts / 1e6), ts, 0, -95, false, DriveStyle.cellKey(cell), cell, mapMatch = mapMatch, positionSource = "GPS")

    @After
    fun close() = db.close()

    @Test
    fun queuedPointsAreStoredInOrderAndReloaded() = runBlocking {
        var failNext = false
        // The writer throws once when failNext is set and saves every point of a batch otherwise.
        val queue = DrivePointWriteQueue<DrivePoint>(DrivePersistence.INSTANCE.scope) { points, sessionId ->
            if (failNext) { failNext = false; throw IOException("disk full") }
            points.forEach { dao.save(it.toDriveEntity(sessionId)) }
        }
        queue.enqueue(listOf(point(1_000, mapMatch = "{\"type\":\"ROAD\"}")), "s1")
        // This batch is out of timestamp order. The reload returns rows sorted by ts.
        queue.enqueue(listOf(point(3_000), point(2_000)), "s1")
        // awaitIdle waits for queued batches and returns null when none failed.
        assertNull(queue.awaitIdle())
        failNext = true
        queue.enqueue(listOf(point(4_000)), "s1")
        queue.enqueue(listOf(point(5_000)), "s1")
        // A failed batch is reported once; the batches after it are still written.
        assertEquals("disk full", queue.awaitIdle()?.message)
        assertNull(queue.awaitIdle())

        val stored = dao.getBySession("s1")
        // 4,000 is missing because its batch failed and was not retried.
        assertEquals(listOf(1_000L, 2_000L, 3_000L, 5_000L), stored.map { it.ts })
        assertEquals(point(1_000, mapMatch = "{\"type\":\"ROAD\"}"), stored.first().toDrivePointOrNull())
        assertEquals(1_000L, dao.getFirstPoint("s1")!!.ts)
        // A row whose snapshot is unreadable is dropped on load; bad coordinates keep the point without a position.
        assertNull(stored.first().copy(snapshotJson = "[]").toDrivePointOrNull())
        // Latitude 91 is out of range. The point is kept, but without a LatLng.
        assertNull(stored.first().copy(lat = 91.0).toDrivePointOrNull()!!.latLng)
    }

    @Test
    fun anImportedRecordingIsStoredWithItsCityAndDeletedWhole() = runBlocking {
        val entities = listOf(point(1_000), point(2_000)).map { it.toDriveEntity("old") }
        // The sector leaves its optional fields null so that empty values are carried through CSV
        // and Room.
        val station = DriveStationEntity("old", 0, entities[0].cellKey, 1_000, 39.9, 116.4,
            DriveStationJson.encode(DriveStationSnapshot(rat = "LTE", latitude = 39.91, longitude = 116.41, name = null,
                sectors = listOf(DriveStationSector("123456789", null, 1300, 12, null, null, null, 39.91, 116.41, 0)))))
        // The CSV round trip yields a recording under a new import_ session id.
        val recording = DriveCsv.decode(DriveCsv.encode(entities, listOf(station), "北京")).single()
        recording.points.forEach { dao.save(it) }
        recording.stations.forEach { dao.saveStation(it) }
        val sid = recording.points.first().sessionId
        dao.setCityIfEmpty(sid, recording.city)
        // The city is set only while empty, so "天津" does not replace "北京".
        dao.setCityIfEmpty(sid, "天津")

        assertEquals(recording.points, dao.getBySession(sid))
        assertEquals(recording.stations, dao.getStations(sid))
        assertEquals(DriveSessionEntity(sid, "北京", 0.0), dao.getSession(sid))
        // deleteRecording removes the points, the stations and the session row together.
        dao.deleteRecording(sid)
        assertTrue(dao.getBySession(sid).isEmpty() && dao.getStations(sid).isEmpty())
        assertNull(dao.getSession(sid))
    }
}
