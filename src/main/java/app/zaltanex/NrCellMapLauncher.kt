/*
 * Opens the map screen at an NR cell's position, labelled with the item's cell name. It is a
 * no-argument callback, and kind picks both the coordinate system and the fallback label. Kind 0
 * and kind 2 build WGS-84 intents, while kind 1 and every other kind build GCJ-02 ones. Kinds 0
 * and 1 fall back to a string resource when cell_name is null; kind 2 and the rest fall back to a
 * fixed literal.
 */
package app.zaltanex

import android.content.Context
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.ui.map.AmapMapActivity

class NrCellMapLauncher(
    val latitude: Double?,
    val longitude: Double?,
    val context: Context,
    val item: NrBelveTroItem,
    val kind: Int,
) : () -> Any? {
    /**
     * Takes the context first and forwards to the primary constructor, whose order puts the
     * coordinates first.
     */
    constructor(context: Context, latitude: Double?, longitude: Double?, item: NrBelveTroItem, kind: Int) : this(latitude, longitude, context, item, kind)

    // Kinds 0 and 1 do nothing unless both coordinates are known; the other kinds require them.
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val lat = latitude
            val lng = longitude
            if (lat != null && lng != null) {
                // A null cell_name becomes the localized NR-site string.
                val name = item.cell_name ?: context.getString(R.string.cell_query_nr_site)
                context.startActivity(AmapMapActivity.createIntentForWgs84(context, lat, lng, name))
            }
            Unit
        }
        1 -> {
            val lat = latitude
            val lng = longitude
            if (lat != null && lng != null) {
                val name = item.cell_name ?: context.getString(R.string.cell_query_nr_site)
                context.startActivity(AmapMapActivity.createIntentForGcj02(context, lat, lng, name))
            }
            Unit
        }
        2 -> {
            // A null coordinate throws NullPointerException here, so nothing is launched.
            val latv = latitude!!
            val lngv = longitude!!
            val name = item.cell_name ?: "\u57FA\u7AD9"
            context.startActivity(AmapMapActivity.createIntentForWgs84(context, latv, lngv, name))
            Unit
        }
        else -> {
            // Same as kind 2 except for the coordinate system: this branch uses the GCJ-02 intent.
            val latv = latitude!!
            val lngv = longitude!!
            val name = item.cell_name ?: "\u57FA\u7AD9"
            context.startActivity(AmapMapActivity.createIntentForGcj02(context, latv, lngv, name))
            Unit
        }
    }
}
