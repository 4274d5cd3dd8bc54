/*
 * Groups LteBelveTro rows under one key and an optional azimuth. withRows returns a copy with the
 * rows replaced.
 */
package unnamed

import com.welrelor.networkhelper.network.map.LteBelveTro

data class SectorGroup(
    val key: String,
    val azimuth: Float?,
    val rows: List<LteBelveTro>
) {
    fun withRows(r: ArrayList<LteBelveTro>): SectorGroup = copy(rows = r)
}
