/*
 * Applies a hotspot configuration, first through the system API and, if that throws anything,
 * through a root server taken from TetheringServiceHolder. On SDK 30 and above it sends the
 * SoftApConfiguration; below that it sends the HotspotConfig converted by toWifiConfiguration.
 */
package app.hotspot2

import android.net.wifi.SoftApConfiguration
import android.os.Build
import android.util.Log
import app.hotspot.BleUiHelpers
import app.hotspot.HotspotConfig
import app.tethering.DeviceConfig
import app.tethering.LegacyConfig
import app.tethering.TetheringServiceHolder

class HotspotConfigSetter(
    private val configuration: SoftApConfiguration?,
    private val wifiManager: HotspotConfig,
) {
    suspend fun setConfiguration(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                // A null configuration throws here and is caught, so control moves to the root
                // path, where it throws again and the method returns false.
                BleUiHelpers.setSoftApConfiguration(configuration!!)
            } else {
                @Suppress("DEPRECATION")
                BleUiHelpers.setWifiConfiguration(wifiManager.toWifiConfiguration())
            }
            return true
        } catch (e: Throwable) { Log.w("HotspotVM", "setConfiguration via system failed, fallback to root", e) }

        return try {
            val tethering = TetheringServiceHolder
            // acquire sits outside the inner try, so if it throws, release is never called.
            val server = tethering.acquire()
            // The root server is always handed back, whether the command succeeded or not
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    server.execute(DeviceConfig(configuration!!), DeviceConfig::class.java.classLoader)
                } else {
                    @Suppress("DEPRECATION")
                    server.execute(LegacyConfig(wifiManager.toWifiConfiguration()), LegacyConfig::class.java.classLoader)
                }
            } finally {
                tethering.release(server)
            }
            // Reached only when execute returned without throwing.
            true
        } catch (e: Throwable) { Log.w("HotspotVM", "setConfiguration via root failed", e); false }
    }
}
