/*
 * Supplies SectorOverlay with each LTE row's coordinates, azimuth and title.
 */
package unnamed

import com.amap.api.maps.AMap
import com.welrelor.networkhelper.network.map.LteBelveTro

/** The LTE cells of the serving station, drawn by [SectorOverlay]. */
class LteOverlay(map: AMap) : SectorOverlay<LteBelveTro>(map) {
    override fun position(row: LteBelveTro) = row.latitude to row.longitude
    override fun azimuth(row: LteBelveTro) = row.azimuth
    /**
     * Without a name, the title falls back to eci and then cell_id, e.g. eci 123 gives "LTE 123".
     * With neither it is "LTE ".
     */
    override fun title(row: LteBelveTro) = row.cell_name ?: "LTE ${row.eci ?: row.cell_id ?: ""}"
}
