/*
 * Bundles the map marker, sector polygons, polylines and label markers drawn for one key.
 */
package unnamed

import com.amap.api.maps.model.Marker

data class BsNode(
    val key: String,
    val marker: Marker,
    val sectors: List<com.amap.api.maps.model.Polygon>,
    val lines: List<com.amap.api.maps.model.Polyline>,
    val labels: List<Marker>
)
