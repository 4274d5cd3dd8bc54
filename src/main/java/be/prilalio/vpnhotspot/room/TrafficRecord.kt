/*
 * Defines the traffic log table and its DAO. Each row holds one client's counters and may point to
 * its predecessor; the DAO inserts rows and sums a client's counters.
 */
package be.prilalio.vpnhotspot.room

import android.net.MacAddress
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import app.db2.ClientStats
import java.net.InetAddress

/**
 * Traffic of one client (mac, ip) between the upstream and downstream interfaces since its
 * previous record; previousId chains the records of one session, each record having at most one
 * successor.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = TrafficRecord::class, parentColumns = ["id"], childColumns = ["previousId"],
        onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.RESTRICT,
    )],
    indices = [Index(value = ["previousId"], unique = true)],
)
/**
 * Deleting a record cascades to its successor and on down the chain. Changing an id that a
 * successor points to is refused. The unique index lets only one record name a given predecessor,
 * while many rows may have previousId null.
 */
data class TrafficRecord(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val mac: MacAddress,
    val ip: InetAddress,
    val upstream: String? = null,
    val downstream: String,
    var sentPackets: Long = 0,
    var sentBytes: Long = 0,
    var receivedPackets: Long = 0,
    var receivedBytes: Long = 0,
    val previousId: Long? = null,
) {
    /** Writes traffic records and sums them per client. */
    @androidx.room.Dao
    abstract class Dao {
        /**
         * The result is the new row's id.
         */
        @Insert
        protected abstract fun insertInternal(value: TrafficRecord): Long

        /** Inserts [value] and sets its id to the one SQLite assigned. */
        fun insert(value: TrafficRecord) {
            // id stays null until the insert. Afterwards it holds the assigned row id, which a
            // following record can carry as previousId.
            value.id = insertInternal(value)
        }

        /** First timestamp, number of records and the summed counters of every record of [mac]. */
        @Query("SELECT MIN(`timestamp`) AS `timestamp`, COUNT(`id`) AS `count`, SUM(`sentPackets`) AS `sentPackets`, SUM(`sentBytes`) AS `sentBytes`, SUM(`receivedPackets`) AS `receivedPackets`, SUM(`receivedBytes`) AS `receivedBytes` FROM `TrafficRecord` WHERE `mac` = :mac")
        abstract suspend fun queryStats(mac: MacAddress): ClientStats
    }
}
