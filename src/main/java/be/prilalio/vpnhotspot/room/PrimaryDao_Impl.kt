/*
 * Runs the ClientRecord queries on Room's connection. lookup reads one row and rebuilds its
 * fields, updateInternal writes through the inserter, and upsert puts the whole read-modify-write
 * inside one transaction.
 */
package be.prilalio.vpnhotspot.room

import android.os.Parcel
import android.text.TextUtils
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.db2.EntityInserter
import macutil.MacConverter

/**
 * Room's implementation of [ClientRecord.Dao]: writes go through [EntityInserter] kind 0 (insert
 * or replace), the nickname is read back from its marshalled parcel.
 */
class PrimaryDao_Impl(private val __db: RoomDatabase) : ClientRecord.Dao() {
    @JvmField
    val b = EntityInserter(0)

    /**
     * This read is read-only and runs outside a transaction. The MAC is bound as the long
     * MacConverter makes from it, the same form it is read back from.
     */
    override suspend fun lookup(mac: android.net.MacAddress): ClientRecord? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM `ClientRecord` WHERE `mac` = ?").use { _stmt ->
            _stmt.bindLong(1, MacConverter.toLong(mac))
            // No row gives null. One step is enough, since mac is the primary key.
            if (!_stmt.step()) return@use null
            val nickname = _stmt.getBlob(getColumnIndexOrThrow(_stmt, "nickname"))
            // The blob is a marshalled parcel. After unmarshall the position sits at its end, so
            // it is reset to 0 before the CharSequence is read.
            val parcel = Parcel.obtain()
            val text = try {
                parcel.unmarshall(nickname, 0, nickname.size)
                parcel.setDataPosition(0)
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            } finally {
                // Recycling in finally returns the parcel even when reading throws.
                parcel.recycle()
            }
            // Booleans are stored as integers; any non-zero value reads as true, and a null
            // nickname becomes "".
            ClientRecord(
                mac = MacConverter.fromLong(_stmt.getLong(getColumnIndexOrThrow(_stmt, "mac"))),
                nickname = text ?: "",
                blocked = _stmt.getLong(getColumnIndexOrThrow(_stmt, "blocked")) != 0L,
                macLookupPending = _stmt.getLong(getColumnIndexOrThrow(_stmt, "macLookupPending")) != 0L,
            )
        }
    }

    override suspend fun updateInternal(value: ClientRecord): Long = performSuspending(__db, false, true) { _connection ->
        b.insertAndReturnId(_connection, value)
    }

    /**
     * The lookup, the operation and the write run in one transaction that commits only if all of
     * them finish.
     */
    override suspend fun upsert(mac: android.net.MacAddress, operation: suspend (ClientRecord) -> Any?): ClientRecord =
        performInTransactionSuspending(__db) { super.upsert(mac, operation) }
}
