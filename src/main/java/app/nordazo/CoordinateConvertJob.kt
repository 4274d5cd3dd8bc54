/*
 * Fetches the device location once, expresses it in both WGS84 and GCJ02, and measures its
 * distance from a fixed target in each system. run publishes a locating state first, then replaces
 * it with either an error state or the full result.
 */
package app.nordazo

import android.content.Context
import app.runtime.LocationStateHolder
import app.state.LocationFetcher
import com.welrelor.networkhelper.util.map.Gcj02

class CoordinateConvertJob(
    private val enabled: Boolean,
    private val target: Pair<Double, Double>?,
    private val appContext: Context
) {

    suspend fun run(stateHolder: LocationStateHolder) {
        // When disabled or without a target, the state is reset to defaults and no location is
        // requested.
        if (!enabled || target == null) {
            stateHolder.value = LocationState()
            return
        }
        // target is (lat, lng); Gcj02 takes and returns latitude first, GeoMath.distance longitude
        // first.
        val (lat, lng) = target
        stateHolder.value = LocationState(isLocating = true)

        runCatching {
            val fetcher = LocationFetcher(appContext.applicationContext)
            // getOrThrow turns a failed fetch result into an exception, so onFailure handles it
            // together with any construction error.
            fetcher.requestLocation().getOrThrow()
        }.onFailure { throwable ->
            stateHolder.value = LocationState(errorMessage = throwable.message ?: "定位失败")
        }.onSuccess { location ->
            val longitude = location.longitude
            val latitude = location.latitude
            // Trimmed and uppercased so " gcj02 " matches; a null or unrecognised system is
            // treated as WGS84 below.
            val system = location.coordType?.trim()?.uppercase()
            // Express the fetched point in both WGS84 and GCJ02, depending on the reported system
            val (wgsLat, wgsLng) = when (system) {
                "GCJ02" -> Gcj02.gcj02ToWgs84(latitude, longitude)
                "WGS84" -> latitude to longitude
                else -> latitude to longitude
            }
            val (gcjLat, gcjLng) = when (system) {
                "GCJ02" -> latitude to longitude
                "WGS84" -> Gcj02.wgs84ToGcj02(latitude, longitude)
                else -> Gcj02.wgs84ToGcj02(latitude, longitude)
            }
            // The target is treated as WGS84 and converted, so each distance compares two points
            // in the same system.
            val (targetGcjLat, targetGcjLng) = Gcj02.wgs84ToGcj02(lat, lng)
            val wgs84DiffMeters = GeoMath.distance(lng, lat, wgsLng, wgsLat)
            val gcjDiffMeters = GeoMath.distance(targetGcjLng, targetGcjLat, gcjLng, gcjLat)
            // A missing coordinate system is shown as "-".
            stateHolder.value = LocationState(
                latitude = latitude,
                longitude = longitude,
                coordinateSystem = system ?: "-",
                latitudeWgs84 = wgsLat,
                longitudeWgs84 = wgsLng,
                latitudeGcj02 = gcjLat,
                longitudeGcj02 = gcjLng,
                poiName = location.poiName,
                address = location.address,
                diffWgs84Meters = wgs84DiffMeters,
                diffGcj02Meters = gcjDiffMeters
            )
        }
    }
}
