package app.db3

import com.welrelor.networkhelper.db.CellParamsDao
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * The local repository of cell parameters: the app's side of the cell-parameter library. Saving
 * skips cells already stored and tells how many rows the table gained.
 */
class LteSiteClient(private val dao: CellParamsDao) {
    suspend fun saveNr(cells: List<NrBelveTroEntity>): Int {
        val before = dao.countNr() ?: 0
        dao.insertNr(cells)
        return (dao.countNr() ?: 0) - before
    }

    suspend fun saveLte(cells: List<LteBelveTroEntity>): Int {
        val before = dao.countLte() ?: 0
        dao.insertLte(cells)
        return (dao.countLte() ?: 0) - before
    }
}
