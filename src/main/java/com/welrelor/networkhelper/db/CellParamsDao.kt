package com.welrelor.networkhelper.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * Reads and writes the local cell-parameter library. Inserts skip rows whose eci (LTE) or
 * gcellId (NR) is already stored and give each row's new id, or -1 for a skipped row.
 */
@Dao
interface CellParamsDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertLte(cells: List<LteBelveTroEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNr(cells: List<NrBelveTroEntity>): List<Long>

    @Query("SELECT COUNT(*) FROM lte_cell_params")
    suspend fun countLte(): Int?

    @Query("SELECT COUNT(*) FROM nr_cell_params")
    suspend fun countNr(): Int?

    @Query("DELETE FROM lte_cell_params")
    suspend fun deleteAllLte()

    @Query("DELETE FROM nr_cell_params")
    suspend fun deleteAllNr()
}
