/*
 * Subclasses supply each row's position, azimuth and title. show rebuilds every drawn object from
 * scratch, clear removes them all, and refresh reapplies cellsVisible to one drawn cell. cells
 * owns the markers and polygons that show added, so they leave the map only through clear.
 */
package unnamed

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.welrelor.networkhelper.util.map.Gcj02
import kotlin.math.cos
import kotlin.math.sin

/**
 * The cells of one RAT drawn on the map: a marker at each cell's site and, for a cell with an
 * azimuth, a 60° sector of 150 m. Rows come in WGS-84 and are drawn in GCJ-02; a row without
 * coordinates is not drawn. Highlighted cells are red, the current station's orange, the others
 * blue. While [cellsVisible] is false the drawn cells are hidden.
 */
abstract class SectorOverlay<T>(private val map: AMap) {
    /** One drawn cell, keyed by the row's identity. */
    val cells = mutableListOf<BsNode>()
    /**
     * Read when show creates objects and by refresh. Setting it alone leaves objects already on
     * the map as they are.
     */
    var cellsVisible = true

    protected abstract fun position(row: T): Pair<Double?, Double?>
    protected abstract fun azimuth(row: T): Int?
    protected abstract fun title(row: T): String

    fun show(all: List<T>, current: List<T>, highlighted: List<T>) {
        // Removing the previous objects first keeps repeated calls to show from stacking
        // duplicates on the map.
        clear()
        // distinct uses the row's equals, so an equal row listed twice is drawn once.
        for (row in all.distinct()) {
            val (lat, lng) = position(row)
            if (lat == null || lng == null) continue
            val (gLat, gLng) = Gcj02.wgs84ToGcj02(lat, lng)
            val site = LatLng(gLat, gLng)
            // highlighted is checked before current, so a row in both lists is drawn red.
            // Membership in either list uses equals.
            val color = when (row) {
                in highlighted -> 0xFFE53935.toInt()
                in current -> 0xFFFB8C00.toInt()
                else -> 0xFF1E88E5.toInt()
            }
            val hue = when (row) {
                in highlighted -> BitmapDescriptorFactory.HUE_RED
                in current -> BitmapDescriptorFactory.HUE_ORANGE
                else -> BitmapDescriptorFactory.HUE_AZURE
            }
            val marker = map.addMarker(
                MarkerOptions().position(site).title(title(row)).zIndex(35f).visible(cellsVisible)
                    .icon(BitmapDescriptorFactory.defaultMarker(hue))
            )
            // A row without an azimuth gets only its marker.
            val sectors = azimuth(row)?.let { listOf(map.addPolygon(sector(site, it, color))) }.orEmpty()
            // The title is computed again here. The two empty lists are BsNode parts that this
            // overlay never fills.
            cells += BsNode(title(row), marker, sectors, emptyList(), emptyList())
        }
    }

    fun refresh(cell: BsNode) {
        cell.marker.isVisible = cellsVisible
        cell.sectors.forEach { it.isVisible = cellsVisible }
    }

    fun clear() {
        cells.forEach { cell ->
            cell.marker.remove()
            cell.sectors.forEach { it.remove() }
        }
        cells.clear()
    }

    // The wedge spans azimuth ± 30°, measured clockwise from north, in 10° steps.
    private fun sector(site: LatLng, azimuth: Int, color: Int): PolygonOptions {
        // The fill keeps the RGB and caps alpha at 0x40, e.g. 0xFFE53935 becomes 0x40E53935. At
        // zIndex 25 the wedge lies under the markers at 35.
        val options = PolygonOptions().add(site).strokeColor(color).strokeWidth(2f)
            .fillColor(color and 0x40FFFFFF).zIndex(25f).visible(cellsVisible)
        // Seven edge points from azimuth −30° to +30°, after the site, close the wedge. For
        // example, azimuth 90 spans 60° to 120°.
        for (step in -3..3) {
            val bearing = Math.toRadians((azimuth + step * 10).toDouble())
            // Converts metres to degrees of latitude at about 111,320 m per degree, so 150 m north
            // is about 0.00135°.
            val north = SECTOR_METERS * cos(bearing) / 111_320.0
            // A degree of longitude shrinks with cos(latitude). For example, at 30° latitude, 150
            // m east is 150 / (111,320 × 0.866) ≈ 0.00156°.
            val east = SECTOR_METERS * sin(bearing) / (111_320.0 * cos(Math.toRadians(site.latitude)))
            options.add(LatLng(site.latitude + north, site.longitude + east))
        }
        return options
    }

    private companion object {
        const val SECTOR_METERS = 150.0
    }
}
