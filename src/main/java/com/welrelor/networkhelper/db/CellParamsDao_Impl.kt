package com.welrelor.networkhelper.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.db2.EntityInserter
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * Room's implementation of [CellParamsDao]: inserts go through [EntityInserter] kinds 2 (LTE) and
 * 3 (NR).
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

    override suspend fun deleteAllLte() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM lte_cell_params").use { it.step() }
        Unit
    }

    override suspend fun deleteAllNr() = performSuspending(__db, false, true) { _connection ->
        _connection.prepare("DELETE FROM nr_cell_params").use { it.step() }
        Unit
    }
}
