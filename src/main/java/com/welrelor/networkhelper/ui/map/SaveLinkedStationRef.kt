/*
 * Wraps saveLinkedStation as a three-argument function value, so the cell, its station snapshot
 * and a map position reach the activity unchanged.
 */
package com.welrelor.networkhelper.ui.map

import com.amap.api.maps.model.LatLng
import radio.nrca.CellInfoModel
import com.welrelor.networkhelper.util.map.DriveStationSnapshot

internal class SaveLinkedStationRef(private val receiver: AmapMapActivity) :
    (CellInfoModel, DriveStationSnapshot, LatLng) -> Unit {
    override fun invoke(
        p1: CellInfoModel,
        p2: DriveStationSnapshot,
        p3: LatLng,
    ) = receiver.saveLinkedStation(p1, p2, p3)
}
