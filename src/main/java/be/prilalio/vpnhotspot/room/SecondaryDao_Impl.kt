/*
 * Runs the traffic-record queries: a blocking insert through the inserter, and a suspending read
 * that sums one client's records by MAC.
 */
package be.prilalio.vpnhotspot.room

import android.net.MacAddress
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.db2.ClientStats
import app.db2.EntityInserter
import macutil.MacConverter

/**
 * Room's implementation of [TrafficRecord.Dao]: inserts go through [EntityInserter] kind 1, the
 * per-client sums are read with the MAC bound as a parameter.
 */
class SecondaryDao_Impl(private val __db: RoomDatabase) : TrafficRecord.Dao() {
    @JvmField
    val b = EntityInserter(1)

    /**
     * performBlocking runs this write in a transaction and blocks the calling thread; it is the
     * only DAO call here that does not suspend.
     */
    override fun insertInternal(value: TrafficRecord): Long = performBlocking(__db, false, true) { _connection ->
        b.insertAndReturnId(_connection, value)
    }

    /**
     * Columns are read by position 0 to 5. The ClientStats arguments therefore follow the SELECT
     * order: first timestamp, count, sent packets, sent bytes, received packets, received bytes.
     */
    override suspend fun queryStats(mac: MacAddress): ClientStats = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT MIN(`timestamp`) AS `timestamp`, COUNT(`id`) AS `count`, SUM(`sentPackets`) AS `sentPackets`, SUM(`sentBytes`) AS `sentBytes`, SUM(`receivedPackets`) AS `receivedPackets`, SUM(`receivedBytes`) AS `receivedBytes` FROM `TrafficRecord` WHERE `mac` = ?").use { _stmt ->
            _stmt.bindLong(1, MacConverter.toLong(mac))
            _stmt.step()
            // an aggregate always yields one row; with no record its MIN and SUMs are NULL and read as 0
            ClientStats(_stmt.getLong(0), _stmt.getLong(1), _stmt.getLong(2), _stmt.getLong(3), _stmt.getLong(4), _stmt.getLong(5))
        }
    }
}
