/*
 * Maps NR rows to the position, azimuth and title that SectorOverlay draws.
 */
package unnamed

import com.amap.api.maps.AMap
import com.welrelor.networkhelper.network.model.NrBelveTroItem

/** The NR cells of the serving station, drawn by [SectorOverlay]. */
class NrOverlay(map: AMap) : SectorOverlay<NrBelveTroItem>(map) {
    override fun position(row: NrBelveTroItem) = row.latitude to row.longitude
    override fun azimuth(row: NrBelveTroItem) = row.azimuth
    /**
     * Without a name, the title is "NR " plus gcell_id, or just "NR " when gcell_id is null too.
     */
    override fun title(row: NrBelveTroItem) = row.cell_name ?: "NR ${row.gcell_id ?: ""}"
}
