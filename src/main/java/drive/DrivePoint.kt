package drive

import com.amap.api.maps.model.LatLng
import radio.nrca.CellInfoModel

/**
 * One recorded drive sample of one SIM slot: where ([latLng], GCJ-02; null without a fix), when,
 * the serving cell, and how the position was obtained. [estimated] marks an inertial position,
 * [mapMatch] holds the map-match result as JSON.
 */
data class DrivePoint(
    val latLng: LatLng?,
    val ts: Long,
    val simSlot: Int,
    val rsrpDbm: Int?,
    val isHandover: Boolean,
    val cellKey: String,
    val snapshot: CellInfoModel,
    val estimated: Boolean = false,
    val accuracyMeters: Float? = null,
    val segmentStart: Boolean = false,
    val rawLat: Double? = null,
    val rawLng: Double? = null,
    val rawCoordType: String? = null,
    val mapMatch: String? = null,
    val positionSource: String = "SDK",
)
