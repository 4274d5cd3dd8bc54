/*
 * Turns the callback-based AMap location client into one suspending request. Each call builds its
 * own client, starts it and waits for the first listener callback. That callback resumes the
 * coroutine with a success or failure Result, then stops and destroys the client. Cancelling the
 * waiting coroutine also stops and destroys the client.
 */
package app.state

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationFetcher(
    val appContext: Context,
) {
    /**
     * Failures come back inside the Result instead of being thrown. A null location or a nonzero
     * error code becomes an IllegalStateException.
     */
    suspend fun requestLocation(): Result<AmapLocationResult> {
        return suspendCancellableCoroutine { cont ->
            val client = AMapLocationClient(appContext.applicationContext)
            // Requests a single high-accuracy fix with address data, a 15000 ms network timeout
            // and cached locations allowed.
            val option = AMapLocationClientOption().apply {
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                setOnceLocation(true)
                setOnceLocationLatest(true)
                setNeedAddress(true)
                setHttpTimeOut(15_000L)
                setLocationCacheEnable(true)
            }
            client.setLocationOption(option)
            client.setLocationListener(
                object : AMapLocationListener {
                    override fun onLocationChanged(location: AMapLocation?) {
                        // Skips callbacks that arrive after the coroutine has already resumed or
                        // been cancelled, because a continuation must not be resumed twice.
                        if (cont.isCompleted) return
                        if (location == null) {
                            cont.resume(Result.failure(IllegalStateException("location is null")))
                            client.stopLocation()
                            client.onDestroy()
                            return
                        }
                        // Error code 0 means a usable fix. For any other code, the code and its
                        // info text go into the failure message.
                        val ok = location.errorCode == 0
                        if (!ok) {
                            cont.resume(
                                Result.failure(
                                    IllegalStateException("location error ${location.errorCode}: ${location.errorInfo}"),
                                ),
                            )
                            client.stopLocation()
                            client.onDestroy()
                            return
                        }
                        val coordType = location.coordType
                        val result = AmapLocationResult(
                            latitude = location.latitude,
                            longitude = location.longitude,
                            coordType = coordType,
                            poiName = location.poiName?.ifBlank { null },
                            address = location.address?.ifBlank { null },
                            description = location.description?.ifBlank { null },
                            city = location.city?.ifBlank { null },
                            district = location.district?.ifBlank { null },
                        )
                        // On each exit path the client is released only after resuming.
                        cont.resume(Result.success(result))
                        client.stopLocation()
                        client.onDestroy()
                    }
                },
            )
            client.startLocation()
            // If the caller is cancelled before a fix arrives, this stops and destroys the client.
            cont.invokeOnCancellation {
                client.stopLocation()
                client.onDestroy()
            }
        }
    }
}
