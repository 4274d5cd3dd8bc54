package app.db3

import com.welrelor.networkhelper.db.CellParamsDao
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * The local repository of cell parameters: the app's side of the cell-parameter library. Saving
 * skips cells already stored and tells how many rows were added.
 */
class LteSiteClient(private val dao: CellParamsDao) {
    suspend fun saveNr(cells: List<NrBelveTroEntity>): Int = dao.insertNr(cells).count { it != -1L }

    suspend fun saveLte(cells: List<LteBelveTroEntity>): Int = dao.insertLte(cells).count { it != -1L }
}
