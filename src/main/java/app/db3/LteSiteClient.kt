/*
 * Moves cell rows between the server's query types and the DAO's entities. Server answers go in
 * through the save methods, which map each row to an entity and return the inserted count. Reads
 * query the DAO by the request's fields and wrap the entities back into the server's answer types.
 * That lets local results take the same shape as server ones. Four private mappers copy the fields
 * one to one in each direction, leaving the server id behind on the way in.
 */
package app.db3

import com.welrelor.networkhelper.db.CellParamsDao
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity
import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.map.LteSiteQueryResp
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrQuariLorResp
import com.welrelor.networkhelper.network.model.NrQueryReq
import com.welrelor.networkhelper.network.model.NrSiteQueryResp

/**
 * The local repository of cell parameters: the app's side of the cell-parameter library. Saving
 * skips cells already stored and tells how many rows were added; NR rows without a GCellID, the
 * library's key, are not kept.
 */
class LteSiteClient(private val dao: CellParamsDao) {
    /**
     * Counts the ids the DAO returns other than -1, the id of a skipped row: ids [5, -1, 6] give
     * 2.
     */
    suspend fun saveNr(cells: List<NrBelveTroEntity>): Int = dao.insertNr(cells).count { it != -1L }

    /**
     * Counts LTE inserts the same way, leaving out the -1 of a skipped row.
     */
    suspend fun saveLte(cells: List<LteBelveTroEntity>): Int = dao.insertLte(cells).count { it != -1L }

    /** Keeps the rows of a server LTE cell query. */
    suspend fun saveLteCells(resp: LteQuariLorResp): Int = saveLte(resp.data.map { it.entity() })

    /** Keeps a server LTE site answer: its anchor row and the site's other rows. */
    suspend fun saveLteSites(resp: LteSiteQueryResp): Int = saveLte((listOfNotNull(resp.anchor) + resp.data).map { it.entity() })

    /** Keeps the rows of a server NR cell query. */
    suspend fun saveNrCells(resp: NrQuariLorResp): Int = saveNrItems(resp.data)

    /** Keeps a server NR site answer: its anchor row and the site's other rows. */
    suspend fun saveNrSite(resp: NrSiteQueryResp): Int = saveNrItems(listOfNotNull(resp.anchor) + resp.data)

    /** The kept LTE cells that match [body], as the server's query answers them. */
    suspend fun readLteCells(body: LteQuariLorBody): LteQuariLorResp =
        LteQuariLorResp(dao.findLte(body.tac, body.earfcn, body.eci, body.pci, body.cell_id).map { it.row() })

    /** The kept NR cells that match [request], as the server's query answers them. */
    suspend fun readNrCells(request: NrQueryReq): NrQuariLorResp =
        NrQuariLorResp(dao.findNr(request.gcell_id, request.nr_pci, request.nr_arfcn, request.nr_tac).map { it.item() })

    /**
     * Items with a null gcell_id are dropped before mapping. Three items, one without gcell_id,
     * can therefore add at most 2 rows.
     */
    private suspend fun saveNrItems(items: List<NrBelveTroItem>): Int =
        saveNr(items.mapNotNull { item -> item.gcell_id?.let { item.entity(it) } })

    /**
     * The server row's id is not copied, so the entity keeps its own default id.
     */
    private fun LteBelveTro.entity() = LteBelveTroEntity(
        tac = tac, pci = pci, enodebId = enodeb_id, earfcn = earfcn, cellId = cell_id, eci = eci, cellName = cell_name,
        sectorId = sector_id, longitude = longitude, latitude = latitude, azimuth = azimuth, siteType = site_type,
        antennaHeight = antenna_height, source = source
    )

    /**
     * gcellId arrives already checked non-null; the item's id is not copied here either.
     */
    private fun NrBelveTroItem.entity(gcellId: String) = NrBelveTroEntity(
        gcellId = gcellId, cellName = cell_name, longitude = longitude, latitude = latitude, azimuth = azimuth,
        nrPci = nr_pci, nrArfcn = nr_arfcn, nrTac = nr_tac, siteType = site_type, source = source
    )

    /**
     * Reading back carries the stored row's id, so locally read rows show the local database id.
     */
    private fun LteBelveTroEntity.row() = LteBelveTro(
        id = id, tac = tac, pci = pci, enodeb_id = enodebId, earfcn = earfcn, cell_id = cellId, eci = eci,
        cell_name = cellName, longitude = longitude, latitude = latitude, azimuth = azimuth, sector_id = sectorId,
        source = source, site_type = siteType, antenna_height = antennaHeight
    )

    /**
     * As with LTE, the stored id goes into the item's id.
     */
    private fun NrBelveTroEntity.item() = NrBelveTroItem(
        id = id, gcell_id = gcellId, cell_name = cellName, longitude = longitude, latitude = latitude, azimuth = azimuth,
        nr_pci = nrPci, nr_arfcn = nrArfcn, nr_tac = nrTac, site_type = siteType, source = source
    )
}
