/*
 * Wraps the cell DAO for the library screen. list passes the query on with no row limit and offset
 * 0, add checks a cell before writing it as a one-item batch, and delete removes by RAT and cell
 * id.
 */
package repository

import com.welrelor.networkhelper.db.entity.ManagedCell
import com.welrelor.networkhelper.db.entity.ManagedCellDao

/**
 * The local cell library: the app's managed cells, kept by [ManagedCellDao] in AppDatabase's
 * cell-parameter tables. A cell is stored only once [ManagedCell.validate] passes it.
 */
class LocalCellRepository(private val dao: ManagedCellDao) {
    /** Every cell whose name or cell id holds [query], LTE before NR, each ordered by name. */
    suspend fun list(query: String): List<ManagedCell> = dao.list(query, Int.MAX_VALUE, 0)

    /** Stores [cell] in place of the one with its RAT and cell id; an invalid cell throws its reason. */
    suspend fun add(cell: ManagedCell) {
        // validate runs before put, so an invalid cell throws and nothing is written.
        cell.validate()
        dao.put(listOf(cell))
    }

    suspend fun delete(cell: ManagedCell) = dao.delete(cell.rat, cell.ci)
}
