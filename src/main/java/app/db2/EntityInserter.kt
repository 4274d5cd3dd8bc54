package app.db2

import android.os.Parcel
import android.text.TextUtils

import be.prilalio.vpnhotspot.room.ClientRecord
import be.prilalio.vpnhotspot.room.TrafficRecord

import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

import macutil.MacConverter

/**
 * One statement adapter shared by four tables; kind picks both the SQL and the binding branch, and
 * the two must stay in step.
 */
class EntityInserter(
    val kind: Int,
) : androidx.room.c_2() {
    override fun createQuery() =
        when (kind) {
            // Kind 0 replaces an existing row with the same key, so saving a client again
            // overwrites its nickname and flags instead of failing.
            0 -> "INSERT OR REPLACE INTO `ClientRecord` (`mac`,`nickname`,`blocked`,`macLookupPending`) VALUES (?,?,?,?)"
            // Kind 1 aborts on a key conflict, so inserting a traffic record whose id already
            // exists throws instead of overwriting history.
            1 -> "INSERT OR ABORT INTO `TrafficRecord` (`id`,`timestamp`,`mac`,`ip`,`upstream`,`downstream`,`sentPackets`,`sentBytes`,`receivedPackets`,`receivedBytes`,`previousId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // nullif turns an id of 0 into NULL so SQLite assigns a fresh rowid; OR IGNORE
            // silently skips rows that hit a constraint, so duplicate imports are dropped.
            2 -> "INSERT OR IGNORE INTO `lte_cell_params` (`id`,`tac`,`pci`,`enodebId`,`earfcn`,`cellId`,`eci`,`localCellId`,`cellName`,`sectorId`,`longitude`,`latitude`,`azimuth`,`siteType`,`antennaHeight`,`source`,`createdAt`,`importedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR IGNORE INTO `nr_cell_params` (`id`,`gcellId`,`cellName`,`longitude`,`latitude`,`azimuth`,`nrPci`,`nrArfcn`,`nrTac`,`siteType`,`antennaHeight`,`source`,`importedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        }

    /**
     * Binds one entity into the prepared statement; placeholders are 1-based and their order must
     * match the column list in createQuery for the same kind.
     */
    override fun bind(
        statement: l6.c_2,
        entity: Any?,
    ) {
        when (kind) {
            0 -> {
                entity as ClientRecord
                // The MAC is stored as a number, so the column holds the converted long rather
                // than the text form.
                statement.e(1, MacConverter.toLong(entity.mac))
                // the nickname is stored as a marshalled parcel so that its spans survive
                val parcel = Parcel.obtain()
                val nickname: ByteArray? =
                    try {
                        // Writing through TextUtils keeps span data along with the characters,
                        // which plain text storage would lose.
                        TextUtils.writeToParcel(entity.nickname, parcel, 0)
                        parcel.marshall()
                    } finally {
                        // The parcel is recycled in finally so it goes back to the pool even if
                        // writing or marshalling throws; the marshalled bytes are copied out
                        // before that.
                        parcel.recycle()
                    }
                if (nickname == null) {
                    statement.h(2)
                } else {
                    statement.f(2, nickname)
                }
                // Booleans are stored as 1 or 0 since SQLite has no boolean type.
                statement.e(3, if (entity.blocked) 1L else 0L)
                statement.e(4, if (entity.macLookupPending) 1L else 0L)
            }
            1 -> {
                entity as TrafficRecord
                val _tmpId = entity.id
                // A null id binds NULL so SQLite assigns the rowid.
                if (_tmpId == null) {
                    statement.h(1)
                } else {
                    statement.e(1, _tmpId)
                }
                statement.e(2, entity.timestamp)
                statement.e(3, MacConverter.toLong(entity.mac))
                // The IP is stored as its raw address bytes, which are 4 for IPv4 and 16 for IPv6.
                statement.f(4, entity.ip.address)
                val _tmpUpstream = entity.upstream
                if (_tmpUpstream == null) {
                    statement.h(5)
                } else {
                    statement.E(5, _tmpUpstream)
                }
                statement.E(6, entity.downstream)
                statement.e(7, entity.sentPackets)
                statement.e(8, entity.sentBytes)
                statement.e(9, entity.receivedPackets)
                statement.e(10, entity.receivedBytes)
                // A null previousId binds NULL, marking a record with no predecessor.
                val _tmpPreviousId = entity.previousId
                if (_tmpPreviousId == null) {
                    statement.h(11)
                } else {
                    statement.e(11, _tmpPreviousId)
                }
            }
            2 -> {
                entity as LteBelveTroEntity
                // An id of 0 is bound as is; nullif in the SQL turns it into NULL so a new id is
                // generated.
                statement.e(1, entity.id)
                if (entity.tac == null) {
                    statement.h(2)
                } else {
                    statement.e(2, entity.tac.toLong())
                }
                if (entity.pci == null) {
                    statement.h(3)
                } else {
                    statement.e(3, entity.pci.toLong())
                }
                if (entity.enodebId == null) {
                    statement.h(4)
                } else {
                    statement.e(4, entity.enodebId.toLong())
                }
                if (entity.earfcn == null) {
                    statement.h(5)
                } else {
                    statement.e(5, entity.earfcn.toLong())
                }
                if (entity.cellId == null) {
                    statement.h(6)
                } else {
                    statement.e(6, entity.cellId.toLong())
                }
                if (entity.eci == null) {
                    statement.h(7)
                } else {
                    // eci is bound without toLong, unlike the other numeric fields.
                    statement.e(7, entity.eci)
                }
                if (entity.localCellId == null) {
                    statement.h(8)
                } else {
                    statement.e(8, entity.localCellId.toLong())
                }
                if (entity.cellName == null) {
                    statement.h(9)
                } else {
                    statement.E(9, entity.cellName)
                }
                if (entity.sectorId == null) {
                    statement.h(10)
                } else {
                    statement.e(10, entity.sectorId.toLong())
                }
                if (entity.longitude == null) {
                    statement.h(11)
                } else {
                    statement.c(11, entity.longitude)
                }
                if (entity.latitude == null) {
                    statement.h(12)
                } else {
                    statement.c(12, entity.latitude)
                }
                if (entity.azimuth == null) {
                    statement.h(13)
                } else {
                    statement.e(13, entity.azimuth.toLong())
                }
                if (entity.siteType == null) {
                    statement.h(14)
                } else {
                    statement.E(14, entity.siteType)
                }
                if (entity.antennaHeight == null) {
                    statement.h(15)
                } else {
                    statement.c(15, entity.antennaHeight)
                }
                if (entity.source == null) {
                    statement.h(16)
                } else {
                    statement.E(16, entity.source)
                }
                if (entity.createdAt == null) {
                    statement.h(17)
                } else {
                    statement.E(17, entity.createdAt)
                }
                // importedAt is non-null and always bound.
                statement.e(18, entity.importedAt)
            }
            else -> {
                entity as NrBelveTroEntity
                // As with the LTE table, an id of 0 becomes NULL through nullif and gets an
                // auto-assigned value.
                statement.e(1, entity.id)
                if (entity.gcellId == null) {
                    statement.h(2)
                } else {
                    statement.E(2, entity.gcellId)
                }
                if (entity.cellName == null) {
                    statement.h(3)
                } else {
                    statement.E(3, entity.cellName)
                }
                if (entity.longitude == null) {
                    statement.h(4)
                } else {
                    statement.c(4, entity.longitude)
                }
                if (entity.latitude == null) {
                    statement.h(5)
                } else {
                    statement.c(5, entity.latitude)
                }
                if (entity.azimuth == null) {
                    statement.h(6)
                } else {
                    statement.e(6, entity.azimuth.toLong())
                }
                if (entity.nrPci == null) {
                    statement.h(7)
                } else {
                    statement.e(7, entity.nrPci.toLong())
                }
                if (entity.nrArfcn == null) {
                    statement.h(8)
                } else {
                    statement.e(8, entity.nrArfcn.toLong())
                }
                if (entity.nrTac == null) {
                    statement.h(9)
                } else {
                    statement.e(9, entity.nrTac.toLong())
                }
                if (entity.siteType == null) {
                    statement.h(10)
                } else {
                    statement.E(10, entity.siteType)
                }
                if (entity.antennaHeight == null) {
                    statement.h(11)
                } else {
                    statement.c(11, entity.antennaHeight)
                }
                if (entity.source == null) {
                    statement.h(12)
                } else {
                    statement.E(12, entity.source)
                }
                statement.e(13, entity.importedAt)
            }
        }
    }
}
