/*
 * Opens the map screen at an LTE cell's position, labelled with the row's cell name. It is a
 * no-argument callback, and kind picks both the coordinate system and the fallback label. Kind 1
 * builds a GCJ-02 intent, and every other kind builds a WGS-84 one. Kinds 0 and 1 fall back to a
 * string resource when cell_name is null, while kind 2 and the rest fall back to a fixed literal.
 */
package app.zaltanex

import android.content.Context
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.map.LteBelveTro as LteBelveTroRow
import com.welrelor.networkhelper.ui.map.AmapMapActivity

class LteCellMapLauncher(
    val latitude: Double?,
    val longitude: Double?,
    val context: Context,
    val row: LteBelveTroRow,
    val kind: Int,
) : () -> Any? {
    /**
     * Takes the context first and forwards to the primary constructor, which expects the
     * coordinates first.
     */
    constructor(context: Context, latitude: Double?, longitude: Double?, row: LteBelveTroRow, kind: Int) : this(latitude, longitude, context, row, kind)

    // Kinds 0 and 1 do nothing unless both coordinates are known; the other kinds require them.
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val lat = latitude
            val lng = longitude
            if (lat != null && lng != null) {
                // A null cell_name is replaced by the localized LTE-site string from resources.
                val name = row.cell_name ?: context.getString(R.string.cell_query_lte_site)
                context.startActivity(AmapMapActivity.createIntentForWgs84(context, lat, lng, name))
            }
            Unit
        }
        1 -> {
            val lat = latitude
            val lng = longitude
            if (lat != null && lng != null) {
                val name = row.cell_name ?: context.getString(R.string.cell_query_lte_site)
                context.startActivity(AmapMapActivity.createIntentForGcj02(context, lat, lng, name))
            }
            Unit
        }
        2 -> {
            // A null latitude or longitude throws NullPointerException here, before any activity
            // is started.
            val latv = latitude!!
            val lngv = longitude!!
            // Here the fallback label is a fixed literal, not a resource, so it does not follow
            // the device language.
            val name = row.cell_name ?: "\u57FA\u7AD9"
            context.startActivity(AmapMapActivity.createIntentForWgs84(context, latv, lngv, name))
            Unit
        }
        else -> {
            // Behaves the same as kind 2, including the WGS-84 intent.
            val latv = latitude!!
            val lngv = longitude!!
            val name = row.cell_name ?: "\u57FA\u7AD9"
            context.startActivity(AmapMapActivity.createIntentForWgs84(context, latv, lngv, name))
            Unit
        }
    }
}
