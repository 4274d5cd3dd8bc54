/*
 * Wraps the application's WifiManager: startScan asks for a scan, and networks turns the cached
 * results into WifiNetwork rows with band, channel, width in MHz and a connected flag. Without a
 * manager both still return, giving false or an empty list.
 */
package app.network.diag

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.ui.ping.WifiBand
import app.ui.ping.WifiNetwork

/** Reads the access points of the last Wi-Fi scan and asks the system for new scans. */
class WifiRepository(context: Context) {
    /**
     * Null when the service is missing; each method checks for that.
     */
    private val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)

    /** Asks for a new scan; false when the system refuses (throttled, Wi-Fi off). */
    fun startScan(): Boolean = wifiManager?.let {
        @Suppress("DEPRECATION")
        it.startScan()
    } == true

    /** The last scan's access points, strongest first; the one the phone is connected to is marked. */
    fun networks(): List<WifiNetwork> {
        val manager = wifiManager ?: return emptyList()
        // The connected BSSID is compared ignoring case, and a result with a null BSSID is never
        // marked.
        @Suppress("DEPRECATION")
        val connected = manager.connectionInfo?.bssid
        // Results whose frequency WifiBand.of can't place are dropped before sorting.
        return manager.scanResults.orEmpty().mapNotNull { result ->
            val (band, channel) = WifiBand.of(result.frequency) ?: return@mapNotNull null
            @Suppress("DEPRECATION")
            WifiNetwork(result.SSID.orEmpty(), result.BSSID, result.frequency, channel, width(result.channelWidth),
                result.level, band, result.BSSID != null && result.BSSID.equals(connected, ignoreCase = true))
        }.sortedByDescending { it.level }
    }

    private fun width(channelWidth: Int): Int? = when (channelWidth) {
        ScanResult.CHANNEL_WIDTH_20MHZ -> 20
        ScanResult.CHANNEL_WIDTH_40MHZ -> 40
        ScanResult.CHANNEL_WIDTH_80MHZ -> 80
        // 80+80 MHz counts as 160, its total width; unknown constants give null.
        ScanResult.CHANNEL_WIDTH_160MHZ, ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ -> 160
        ScanResult.CHANNEL_WIDTH_320MHZ -> 320
        else -> null
    }
}
