package com.welrelor.networkhelper.db.entity

/**
 * Suspend-style data access for managed cells, kept in the cell-parameter library's
 * lte_cell_params and nr_cell_params tables; [key] is the RAT and [pos] the cell id text.
 */
interface ManagedCellDao {
    /**
     * Looks up a cell by radio technology and its identifiers; any identifier may be null.
     */
    suspend fun match(rat: String, cid: Long?, lac: Int?, pci: Int?): ManagedCell?

    suspend fun find(key: String, pos: String): ManagedCell?

    suspend fun delete(key: String, pos: String)

    suspend fun list(query: String, limit: Int, offset: Int): List<ManagedCell>

    suspend fun count(): Int

    suspend fun put(data: List<ManagedCell>)
}
