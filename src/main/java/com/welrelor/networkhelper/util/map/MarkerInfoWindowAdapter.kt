/*
 * Supplies info-window settings for AMap overlays and builds a view through the given factory only
 * when the overlay is a marker. Other overlays get settings with no view.
 */
package com.welrelor.networkhelper.util.map

import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.InfoWindowParams
import com.amap.api.maps.model.BasePointOverlay
import com.amap.api.maps.model.Marker

class MarkerInfoWindowAdapter(
    private val createView: (BasePointOverlay) -> View?,
) : AMap.CommonInfoWindowAdapter {
    override fun getInfoWindowParams(pointOverlay: BasePointOverlay): InfoWindowParams {
        return InfoWindowParams().apply {
            setInfoWindowType(2)
            if (pointOverlay is Marker) {
                // The factory may return null, which leaves the marker without a custom view.
                infoWindow = createView(pointOverlay)
            }
        }
    }
}
