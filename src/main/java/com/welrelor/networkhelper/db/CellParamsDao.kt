/*
 * Declares the cell-library queries, from which Room builds CellParamsDao_Impl. All methods
 * suspend, so callers must run them from a coroutine.
 */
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
    /**
     * IGNORE works row by row: inserting three cells whose second eci is already stored gives ids
     * such as [7, -1, 8]. SQLite lets several NULLs share a unique index, so cells without an eci
     * are all stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertLte(cells: List<LteBelveTroEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNr(cells: List<NrBelveTroEntity>): List<Long>

    /**
     * Counts every row, including rows without an eci.
     */
    @Query("SELECT COUNT(*) FROM lte_cell_params")
    suspend fun countLte(): Int?

    @Query("SELECT COUNT(*) FROM nr_cell_params")
    suspend fun countNr(): Int?

    @Query("DELETE FROM lte_cell_params")
    suspend fun deleteAllLte()

    /**
     * Each delete runs in its own write transaction, so clearing both tables means two separate
     * commits.
     */
    @Query("DELETE FROM nr_cell_params")
    suspend fun deleteAllNr()

    /** The LTE cells whose given fields all equal their own; a null argument is no filter. */
    @Query("SELECT * FROM lte_cell_params WHERE (:tac IS NULL OR tac = :tac) AND (:earfcn IS NULL OR earfcn = :earfcn) AND (:eci IS NULL OR eci = :eci) AND (:pci IS NULL OR pci = :pci) AND (:cellId IS NULL OR cellId = :cellId)")
    suspend fun findLte(tac: Int?, earfcn: Int?, eci: Long?, pci: Int?, cellId: Int?): List<LteBelveTroEntity>

    /** The NR cells whose given fields all equal their own; a null argument is no filter. */
    @Query("SELECT * FROM nr_cell_params WHERE (:gcellId IS NULL OR gcellId = :gcellId) AND (:nrPci IS NULL OR nrPci = :nrPci) AND (:nrArfcn IS NULL OR nrArfcn = :nrArfcn) AND (:nrTac IS NULL OR nrTac = :nrTac)")
    suspend fun findNr(gcellId: String?, nrPci: Int?, nrArfcn: Int?, nrTac: Int?): List<NrBelveTroEntity>
}
