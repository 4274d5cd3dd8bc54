/*
 * Reads the live soft AP configuration through a root tethering server, converts it to a
 * HotspotConfig and writes the SSID, password, expected band, expected channel and bandwidth into
 * uiState. applyConfig later compares these values with what it requested. Any exception is logged
 * and shown as errorMessage instead of being thrown.
 */
package app.hotspot2

import android.os.Build
import android.util.Log
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import app.hotspot.HotspotConfig
import app.tethering.TetheringServiceHolder
import app.hotspot.TetheringConfigFactory

/**
 * Reads the live SoftApConfiguration through the root server and copies it into the UI state.
 */
internal suspend fun HotspotViewModel.refreshConfigSnapshot() {
    runCatching {
        // Below API 30 only the debug message changes, and the previous snapshot values stay in
        // place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            uiState.value = uiState.value.copy(
                debugMessage = "config snapshot skipped (<30)"
            )
            return@runCatching
        }
        val server = TetheringServiceHolder.acquire()
        val cfg = try {
            server.execute(
                TetheringConfigFactory(),
                TetheringConfigFactory::class.java.classLoader
            )
        } finally {
            // The server is released in finally, so it is handed back even when execute throws.
            TetheringServiceHolder.release(server)
        }
        val h = HotspotConfig.fromSoftApConfiguration(cfg)
        // If the channel cannot be split, both expected values become null, and applyConfig then
        // reports no mismatch.
        val pair = runCatching { HotspotConfig.channelPair(h.channel) }.getOrDefault(Pair(null, null))
        uiState.value = uiState.value.copy(
            ssid = h.ssid?.toString(),
            password = h.password,
            expectedBand = pair.first,
            expectedChannel = pair.second,
            bandwidth = h.bandwidth,
            debugMessage = "config snapshot refreshed (root) bw=${channelWidthLabel(h.bandwidth)}"
        )
    }.onFailure {
        Log.w("HotspotVM", "refreshConfigSnapshot(root) failed", it)
        // Only errorMessage is changed here, so earlier snapshot values stay visible.
        uiState.value = uiState.value.copy(
            errorMessage = "refreshConfigSnapshot(root) failed: ${it.javaClass.simpleName}: ${it.message ?: "<null>"}"
        )
    }
}
