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
 * 3 (NR), queries bind their arguments as parameters.
 */
class CellParamsDao_Impl(private val __db: RoomDatabase) : CellParamsDao {
    private val __insertAdapterOfLteBelveTroEntity = EntityInserter(2)
    private val __insertAdapterOfNrBelveTroEntity = EntityInserter(3)

    override suspend fun insertLte(cells: List<LteBelveTroEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLteBelveTroEntity.insertAndReturnIdsList(_connection, cells)
    }

    override suspend fun insertNr(cells: List<NrBelveTroEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfNrBelveTroEntity.insertAndReturnIdsList(_connection, cells)
    }

    override suspend fun countLte(): Int? = count("SELECT COUNT(*) FROM lte_cell_params")

    override suspend fun countNr(): Int? = count("SELECT COUNT(*) FROM nr_cell_params")

    /** A missing row or a NULL count reads as null. */
    private suspend fun count(sql: String): Int? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare(sql).use { _stmt ->
            if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
        }
    }

    override suspend fun findLte(eci: Long): LteBelveTroEntity? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM lte_cell_params WHERE eci = ?").use { _stmt ->
            _stmt.bindLong(1, eci)
            if (!_stmt.step()) return@use null
            LteBelveTroEntity(
                id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                tac = _stmt.intOrNull("tac"),
                pci = _stmt.intOrNull("pci"),
                enodebId = _stmt.intOrNull("enodebId"),
                earfcn = _stmt.intOrNull("earfcn"),
                cellId = _stmt.intOrNull("cellId"),
                eci = _stmt.longOrNull("eci"),
                localCellId = _stmt.intOrNull("localCellId"),
                cellName = _stmt.textOrNull("cellName"),
                sectorId = _stmt.intOrNull("sectorId"),
                longitude = _stmt.doubleOrNull("longitude"),
                latitude = _stmt.doubleOrNull("latitude"),
                azimuth = _stmt.intOrNull("azimuth"),
                siteType = _stmt.textOrNull("siteType"),
                antennaHeight = _stmt.doubleOrNull("antennaHeight"),
                source = _stmt.textOrNull("source"),
                createdAt = _stmt.textOrNull("createdAt"),
                importedAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "importedAt")),
            )
        }
    }

    override suspend fun findNr(gcellId: String): NrBelveTroEntity? = performSuspending(__db, true, false) { _connection ->
        _connection.prepare("SELECT * FROM nr_cell_params WHERE gcellId = ?").use { _stmt ->
            _stmt.bindText(1, gcellId)
            if (!_stmt.step()) return@use null
            NrBelveTroEntity(
                id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                gcellId = _stmt.getText(getColumnIndexOrThrow(_stmt, "gcellId")),
                cellName = _stmt.textOrNull("cellName"),
                longitude = _stmt.doubleOrNull("longitude"),
                latitude = _stmt.doubleOrNull("latitude"),
                azimuth = _stmt.intOrNull("azimuth"),
                nrPci = _stmt.intOrNull("nrPci"),
                nrArfcn = _stmt.intOrNull("nrArfcn"),
                nrTac = _stmt.intOrNull("nrTac"),
                siteType = _stmt.textOrNull("siteType"),
                antennaHeight = _stmt.doubleOrNull("antennaHeight"),
                source = _stmt.textOrNull("source"),
                importedAt = _stmt.getLong(getColumnIndexOrThrow(_stmt, "importedAt")),
            )
        }
    }

    override suspend fun deleteAllLte() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM lte_cell_params").use { it.step() }
        Unit
    }

    override suspend fun deleteAllNr() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM nr_cell_params").use { it.step() }
        Unit
    }

    private fun SQLiteStatement.intOrNull(column: String): Int? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it).toInt() }

    private fun SQLiteStatement.longOrNull(column: String): Long? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getLong(it) }

    private fun SQLiteStatement.doubleOrNull(column: String): Double? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getDouble(it) }

    private fun SQLiteStatement.textOrNull(column: String): String? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getText(it) }
}
