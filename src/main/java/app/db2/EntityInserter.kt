/*
 * Builds the SQL insert for one of four tables and binds one entity's values to it, as a Room
 * insert adapter. The kind number picks the table: 0 is ClientRecord, 1 is TrafficRecord, 2 is
 * LteBelveTroEntity, and any other value, such as 3 or -1, is NrBelveTroEntity. createQuery and
 * bind switch on the same kind, so a query's placeholders and that branch's bind calls describe
 * the same columns. A nullable property is bound as SQL NULL when absent and with its typed bind
 * otherwise; some values are widened through toLong first.
 */
package app.db2

import android.os.Parcel
import android.text.TextUtils

import be.prilalio.vpnhotspot.room.ClientRecord
import be.prilalio.vpnhotspot.room.TrafficRecord

import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

import macutil.MacConverter

/**
 * An instance stays tied to one table for its lifetime. Every entity passed to bind must be the
 * class that matches kind, because bind casts with as and a mismatch throws ClassCastException.
 */
class EntityInserter(
    val kind: Int,
) : androidx.room.EntityInsertAdapter<Any?>() {
    override fun createQuery() =
        when (kind) {
            // With OR REPLACE, a ClientRecord that clashes with a unique or primary key already in
            // the table replaces the old row instead of failing.
            0 -> "INSERT OR REPLACE INTO `ClientRecord` (`mac`,`nickname`,`blocked`,`macLookupPending`) VALUES (?,?,?,?)"
            // With OR ABORT, a clash on any constraint makes this insert fail with an error
            // instead of overwriting the stored row.
            1 -> "INSERT OR ABORT INTO `TrafficRecord` (`id`,`timestamp`,`mac`,`ip`,`upstream`,`downstream`,`sentPackets`,`sentBytes`,`receivedPackets`,`receivedBytes`,`previousId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is inserted
            // with a NULL id. OR IGNORE skips a clashing row without raising an error. The NR
            // query below follows the same rules with 13 columns instead of 18.
            2 -> "INSERT OR IGNORE INTO `lte_cell_params` (`id`,`tac`,`pci`,`enodebId`,`earfcn`,`cellId`,`eci`,`localCellId`,`cellName`,`sectorId`,`longitude`,`latitude`,`azimuth`,`siteType`,`antennaHeight`,`source`,`createdAt`,`importedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR IGNORE INTO `nr_cell_params` (`id`,`gcellId`,`cellName`,`longitude`,`latitude`,`azimuth`,`nrPci`,`nrArfcn`,`nrTac`,`siteType`,`antennaHeight`,`source`,`importedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        }

    /**
     * Placeholders are numbered from 1 in the column order of the matching createQuery string.
     * Adding or moving a column therefore means editing the query text and every bind index after
     * it.
     */
    override fun bind(
        statement: androidx.sqlite.SQLiteStatement,
        entity: Any?,
    ) {
        when (kind) {
            0 -> {
                entity as ClientRecord
                // The MAC goes in as the Long returned by MacConverter.toLong, not as text.
                statement.bindLong(1, MacConverter.toLong(entity.mac))
                // the nickname is stored as a marshalled parcel so that its spans survive
                val parcel = Parcel.obtain()
                val nickname: ByteArray? =
                    try {
                        TextUtils.writeToParcel(entity.nickname, parcel, 0)
                        parcel.marshall()
                    } finally {
                        parcel.recycle()
                    }
                if (nickname == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindBlob(2, nickname)
                }
                // Booleans are stored as 1 or 0; for example, blocked = true binds 1L.
                statement.bindLong(3, if (entity.blocked) 1L else 0L)
                statement.bindLong(4, if (entity.macLookupPending) 1L else 0L)
            }
            1 -> {
                entity as TrafficRecord
                // A null id binds NULL and a non-null id is bound as given; under OR ABORT a
                // duplicate id makes the insert fail.
                val _tmpId = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                statement.bindLong(2, entity.timestamp)
                statement.bindLong(3, MacConverter.toLong(entity.mac))
                // The address bytes are stored as a blob, not as a text form of the address.
                statement.bindBlob(4, entity.ip.address)
                val _tmpUpstream = entity.upstream
                if (_tmpUpstream == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpUpstream)
                }
                // downstream is bound as text with no null check, unlike upstream and previousId,
                // which may be NULL.
                statement.bindText(6, entity.downstream)
                statement.bindLong(7, entity.sentPackets)
                statement.bindLong(8, entity.sentBytes)
                statement.bindLong(9, entity.receivedPackets)
                statement.bindLong(10, entity.receivedBytes)
                val _tmpPreviousId = entity.previousId
                if (_tmpPreviousId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpPreviousId)
                }
            }
            2 -> {
                entity as LteBelveTroEntity
                // The id is bound even when it is 0, and the query's nullif then makes it NULL.
                // Example: an entity with id 0 and tac null binds 0 at index 1 and NULL at index
                // 2, so both id and tac are stored as NULL.
                statement.bindLong(1, entity.id)
                if (entity.tac == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, entity.tac.toLong())
                }
                if (entity.pci == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, entity.pci.toLong())
                }
                if (entity.enodebId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, entity.enodebId.toLong())
                }
                if (entity.earfcn == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, entity.earfcn.toLong())
                }
                if (entity.cellId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, entity.cellId.toLong())
                }
                if (entity.eci == null) {
                    statement.bindNull(7)
                } else {
                    // eci is passed to bindLong directly, without the toLong used for its
                    // neighbours.
                    statement.bindLong(7, entity.eci)
                }
                if (entity.localCellId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.localCellId.toLong())
                }
                if (entity.cellName == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, entity.cellName)
                }
                if (entity.sectorId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, entity.sectorId.toLong())
                }
                if (entity.longitude == null) {
                    statement.bindNull(11)
                } else {
                    // Longitude, latitude and antennaHeight go through bindDouble; a null in any
                    // of them is stored as NULL, not 0.0.
                    statement.bindDouble(11, entity.longitude)
                }
                if (entity.latitude == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindDouble(12, entity.latitude)
                }
                if (entity.azimuth == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, entity.azimuth.toLong())
                }
                if (entity.siteType == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, entity.siteType)
                }
                if (entity.antennaHeight == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindDouble(15, entity.antennaHeight)
                }
                if (entity.source == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, entity.source)
                }
                if (entity.createdAt == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindText(17, entity.createdAt)
                }
                // Apart from id, importedAt is the only LTE value bound without a null check, and
                // it fills the last of the 18 placeholders.
                statement.bindLong(18, entity.importedAt)
            }
            else -> {
                entity as NrBelveTroEntity
                // The NR table has no createdAt column and stores gcellId as text. This branch
                // binds 13 values, with id at 1 and importedAt at 13 bound without null checks and
                // every other value bound as NULL when absent.
                statement.bindLong(1, entity.id)
                if (entity.gcellId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.gcellId)
                }
                if (entity.cellName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.cellName)
                }
                if (entity.longitude == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindDouble(4, entity.longitude)
                }
                if (entity.latitude == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindDouble(5, entity.latitude)
                }
                if (entity.azimuth == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, entity.azimuth.toLong())
                }
                if (entity.nrPci == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, entity.nrPci.toLong())
                }
                if (entity.nrArfcn == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.nrArfcn.toLong())
                }
                if (entity.nrTac == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, entity.nrTac.toLong())
                }
                if (entity.siteType == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, entity.siteType)
                }
                if (entity.antennaHeight == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindDouble(11, entity.antennaHeight)
                }
                if (entity.source == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.source)
                }
                statement.bindLong(13, entity.importedAt)
            }
        }
    }
}
