/*
 * Holds one site's map objects under a string key: its main marker plus lists of sector polygons,
 * polylines and label markers. Equality and hashing compare all five fields by value, so two nodes
 * with the same key but different drawn objects are unequal.
 */
package unnamed

import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline

class BsNode2(val key: String, val marker: Marker, val sectors: ArrayList<Polygon>, val lines: ArrayList<Polyline>, val labels: ArrayList<Marker>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BsNode2) return false
        // The lists compare element by element in order, so the same shapes in a different order
        // make the nodes unequal.
        return this.key == other.key && this.marker == other.marker && this.sectors == other.sectors && this.lines == other.lines && this.labels == other.labels
    }

    override fun hashCode(): Int {
        var result = this.key.hashCode()
        // Each field is folded into the running result with a multiplier of 31, in declaration
        // order. The hash follows the lists' current contents.
        result = ((result * 31 + this.marker.hashCode()) * 31 + this.sectors.hashCode()) * 31 + this.lines.hashCode()
        return result * 31 + this.labels.hashCode()
    }

    override fun toString(): String {
        return "BsNode(key=" + this.key + ", marker=" + this.marker + ", sectors=" + this.sectors + ", lines=" + this.lines + ", labels=" + this.labels + ")"
    }
}
