/*
 * Keeps per-client hotspot settings in Room, keyed by MAC. Callers get read-modify-write access in
 * which an unknown MAC starts from default values, and each write replaces the whole row.
 */
package be.prilalio.vpnhotspot.room

import android.net.MacAddress
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Transaction

/**
 * What the hotspot remembers of one client, keyed by its MAC: a nickname (spans kept), whether it
 * is blocked, and whether its vendor still has to be looked up.
 */
@Entity
data class ClientRecord(
    @PrimaryKey val mac: MacAddress,
    var nickname: CharSequence = "",
    var blocked: Boolean = false,
    var macLookupPending: Boolean = true,
) {
    /** Reads and writes client records; a MAC with no stored record reads as a fresh one. */
    @androidx.room.Dao
    abstract class Dao {
        /**
         * Protected, so outside code reads only through lookupOrDefault, which turns a missing row
         * into a default record that is not stored yet.
         */
        @Query("SELECT * FROM `ClientRecord` WHERE `mac` = :mac")
        protected abstract suspend fun lookup(mac: MacAddress): ClientRecord?

        suspend fun lookupOrDefault(mac: MacAddress) = lookup(mac) ?: ClientRecord(mac)

        /**
         * REPLACE makes a write for a MAC already stored overwrite that row instead of failing on
         * the primary key.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        protected abstract suspend fun updateInternal(value: ClientRecord): Long

        /**
         * The row id returned by the insert is dropped.
         */
        suspend fun update(value: ClientRecord) {
            updateInternal(value)
        }

        /** Reads the record of [mac] (or a fresh one), lets [operation] change it, and stores it. */
        @Transaction
        open suspend fun upsert(mac: MacAddress, operation: suspend (ClientRecord) -> Any?) = lookupOrDefault(mac).also {
            // operation changes the record in place through its var fields. Its return value is
            // ignored, and the same record is written and then returned.
            operation(it)
            update(it)
        }
    }

    companion object {
        /** Stores [value] in the app's hotspot database. */
        suspend fun update(value: ClientRecord) = AppDatabase.lazyDatabase.value.clientDao().update(value)
    }
}
