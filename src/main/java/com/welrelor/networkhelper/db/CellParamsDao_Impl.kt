/*
 * Hand-written Room DAO: writes run through performSuspending as read-write transactions and reads
 * as read-only work, each on a connection Room supplies. Each query is prepared, bound, stepped
 * and closed within its block, and rows are mapped by column name through the StatementColumns
 * helpers.
 */
package com.welrelor.networkhelper.db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.db2.EntityInserter
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * Room's implementation of [CellParamsDao]: inserts go through [EntityInserter] kinds 2 (LTE) and
 * 3 (NR).
 */
class CellParamsDao_Impl(private val __db: RoomDatabase) : CellParamsDao {
    /**
     * One inserter per table, reused for every insert call.
     */
    private val __insertAdapterOfLteBelveTroEntity = EntityInserter(2)
    private val __insertAdapterOfNrBelveTroEntity = EntityInserter(3)

    /**
     * The whole list goes in one transaction, so an error other than an ignored conflict rolls
     * back every row of the call.
     */
    override suspend fun insertLte(cells: List<LteBelveTroEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLteBelveTroEntity.insertAndReturnIdsList(_connection, cells)
    }

    override suspend fun insertNr(cells: List<NrBelveTroEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfNrBelveTroEntity.insertAndReturnIdsList(_connection, cells)
    }

    /**
     * Both counts share count, which steps once and reads column 0.
     */
    override suspend fun countLte(): Int? = count("SELECT COUNT(*) FROM lte_cell_params")

    override suspend fun countNr(): Int? = count("SELECT COUNT(*) FROM nr_cell_params")

    /** A missing row or a NULL count reads as null. */
    private suspend fun count(sql: String): Int? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare(sql).use { _stmt ->
            if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
        }
    }

    override suspend fun deleteAllLte() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM lte_cell_params").use { it.step() }
        // The block's last expression would otherwise be step's Boolean; Unit makes the result
        // match the Unit the interface returns.
        Unit
    }

    override suspend fun deleteAllNr() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM nr_cell_params").use { it.step() }
        Unit
    }

    /**
     * Numbered ?n parameters let each argument be bound once yet used twice. findLte(null, 1300,
     * null, null, null) binds ?1 to NULL, which makes its clause true, and ?2 to 1300, so all
     * cells on EARFCN 1300 come back. Integer columns are read as Long and narrowed with toInt,
     * and a NULL id or importedAt becomes 0.
     */
    override suspend fun findLte(tac: Int?, earfcn: Int?, eci: Long?, pci: Int?, cellId: Int?): List<LteBelveTroEntity> =
        find(
            "SELECT * FROM lte_cell_params WHERE (?1 IS NULL OR tac = ?1) AND (?2 IS NULL OR earfcn = ?2) AND " +
                "(?3 IS NULL OR eci = ?3) AND (?4 IS NULL OR pci = ?4) AND (?5 IS NULL OR cellId = ?5)",
            tac, earfcn, eci, pci, cellId
        ) { s ->
            LteBelveTroEntity(
                id = s.long("id") ?: 0, tac = s.long("tac")?.toInt(), pci = s.long("pci")?.toInt(),
                enodebId = s.long("enodebId")?.toInt(), earfcn = s.long("earfcn")?.toInt(),
                cellId = s.long("cellId")?.toInt(), eci = s.long("eci"), localCellId = s.long("localCellId")?.toInt(),
                cellName = s.text("cellName"), sectorId = s.long("sectorId")?.toInt(), longitude = s.double("longitude"),
                latitude = s.double("latitude"), azimuth = s.long("azimuth")?.toInt(), siteType = s.text("siteType"),
                antennaHeight = s.double("antennaHeight"), source = s.text("source"), createdAt = s.text("createdAt"),
                importedAt = s.long("importedAt") ?: 0L,
            )
        }

    /**
     * Arguments are bound in gcellId, nrPci, nrArfcn, nrTac order, so the string gcellId goes in
     * as text and the rest as integers.
     */
    override suspend fun findNr(gcellId: String?, nrPci: Int?, nrArfcn: Int?, nrTac: Int?): List<NrBelveTroEntity> =
        find(
            "SELECT * FROM nr_cell_params WHERE (?1 IS NULL OR gcellId = ?1) AND (?2 IS NULL OR nrPci = ?2) AND " +
                "(?3 IS NULL OR nrArfcn = ?3) AND (?4 IS NULL OR nrTac = ?4)",
            gcellId, nrPci, nrArfcn, nrTac
        ) { s ->
            NrBelveTroEntity(
                id = s.long("id") ?: 0, gcellId = s.getText(getColumnIndexOrThrow(s, "gcellId")),
                cellName = s.text("cellName"), longitude = s.double("longitude"), latitude = s.double("latitude"),
                azimuth = s.long("azimuth")?.toInt(), nrPci = s.long("nrPci")?.toInt(), nrArfcn = s.long("nrArfcn")?.toInt(),
                nrTac = s.long("nrTac")?.toInt(), siteType = s.text("siteType"), antennaHeight = s.double("antennaHeight"),
                source = s.text("source"), importedAt = s.long("importedAt") ?: 0L,
            )
        }

    /** The rows of [sql] with [args] bound to ?1, ?2, ... (a null binds NULL), each read by [row]. */
    private suspend fun <T> find(sql: String, vararg args: Any?, row: (SQLiteStatement) -> T): List<T> =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare(sql).use { _stmt ->
                args.forEachIndexed { i, arg ->
                    when (arg) {
                        // Indices are 1-based, hence i + 1. Int and Long both bind as integers via
                        // toLong, and anything else binds by its toString.
                        null -> _stmt.bindNull(i + 1)
                        is Number -> _stmt.bindLong(i + 1, arg.toLong())
                        else -> _stmt.bindText(i + 1, arg.toString())
                    }
                }
                // Each row is mapped while the statement sits on it; step returns false after the
                // last row, and use then closes the statement.
                buildList { while (_stmt.step()) add(row(_stmt)) }
            }
        }
}
