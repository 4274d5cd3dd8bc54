/*
 * Validates the requested hotspot settings, builds a HotspotConfig and applies it on the IO
 * dispatcher, then reports the outcome through uiState. A 6 GHz band without a password, or a 5
 * GHz channel from 52 to 144, sets an error and returns before anything is applied. For 6 GHz the
 * channel is chosen from the channels already held in uiState. After applying, refresh() runs
 * first so the live band and channel can be compared with what was asked for and any mismatch
 * added to the status text.
 */
package app.hotspot2

import android.net.wifi.SoftApConfiguration
import android.os.Build
import app.hotspot.HotspotConfig
import app.hotspot.WifiSsid
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HotspotViewModel.applyConfig(ssid: String, password: String, band: Int, requestedChannel: Int, bandwidth: Int, hidden: Boolean) {
    val trimmedSsid = ssid.trim()
    // A blank or whitespace-only password becomes null, which later selects open security.
    val pass = password.trim().takeIf { it.isNotEmpty() }

    // 6 GHz needs WPA3 and therefore a password
    if (band == SoftApConfiguration.BAND_6GHZ && pass == null) {
        uiState.value = uiState.value.copy(
            isApplying = false,
            errorMessage = appContext.getString(R.string.hotspot_error_6g_requires_password),
            debugMessage = "applyConfig blocked: 6G requires WPA3"
        )
        return
    }

    // 5 GHz channels 52..144 are DFS channels
    if (band == SoftApConfiguration.BAND_5GHZ && requestedChannel in 52..144) {
        uiState.value = uiState.value.copy(
            isApplying = false,
            errorMessage = appContext.getString(R.string.hotspot_error_dfs_channel, requestedChannel),
            debugMessage = "applyConfig blocked: DFS channel=$requestedChannel"
        )
        return
    }

    // Example: with allowed [3, 5, 37], a request for 3 keeps 3 and a request for 0 gives 5, the
    // first allowed channel found in the preferred set; an empty list gives 0.
    val fixedChannel = if (band == SoftApConfiguration.BAND_6GHZ) {
        val allowed = uiState.value.channels.asSequence().filter { it > 0 }.distinct().sorted().toList()
        when {
            allowed.isEmpty() -> 0
            requestedChannel > 0 && requestedChannel in allowed -> requestedChannel
            else -> {
                val preferred = setOf(1, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53, 57, 61, 65, 69, 73)
                // If no allowed channel is in the fixed set, the lowest allowed channel is used.
                allowed.firstOrNull { it in preferred } ?: allowed.first()
            }
        }
    } else {
        // Other bands pass the requested channel through unchanged, including 0.
        requestedChannel
    }

    val config = HotspotConfig().apply {
        this.ssid = WifiSsid.fromString(trimmedSsid, true)
        this.hidden = hidden
        if (pass == null) {
            securityType = SoftApConfiguration.SECURITY_TYPE_OPEN
            this.password = null
        } else {
            // WPA3-SAE on 6 GHz matches the earlier check that blocks 6 GHz without a password.
            securityType = if (band == SoftApConfiguration.BAND_6GHZ) SoftApConfiguration.SECURITY_TYPE_WPA3_SAE else SoftApConfiguration.SECURITY_TYPE_WPA2_PSK
            this.password = pass
        }
        setChannel(fixedChannel, band)
        // Below API 33 the bandwidth is not set on the config, but it still shows up in the status
        // and debug text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.bandwidth = bandwidth
        }
    }

    // Below API 30 there is no SoftApConfiguration, so applySoftApConfig receives null together
    // with the config.
    val swConfig: SoftApConfiguration? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) config.toSoftApConfiguration() else null
    val ok = withContext(Dispatchers.IO) { applySoftApConfig(swConfig, config) }

    // Re-read the state so the mismatch check below sees the live band and channel
    refresh()
    val cur = uiState.value
    val bandLabel = when (band) {
        SoftApConfiguration.BAND_2GHZ -> "2.4G"
        SoftApConfiguration.BAND_5GHZ -> "5G"
        SoftApConfiguration.BAND_6GHZ -> "6G"
        SoftApConfiguration.BAND_60GHZ -> "60G"
        else -> "band=$band"
    }
    val bwStr = channelWidthLabel(bandwidth)

    val mismatchNotes = buildString {
        val expectedBand = cur.expectedBand
        val expectedCh = cur.expectedChannel
        // A null expected band adds no note, so an unreadable live state never reports a mismatch.
        if (expectedBand != null && expectedBand != band) {
            append(appContext.getString(R.string.hotspot_config_band_mismatch, band, cur.expectedBand))
        }
        // The channel is compared only for 6 GHz, the one band where the channel may differ from
        // the request.
        if (band == SoftApConfiguration.BAND_6GHZ && expectedCh != null && expectedCh != fixedChannel) {
            append(appContext.getString(R.string.hotspot_config_channel_mismatch, expectedCh, fixedChannel))
        }
    }

    // isApplying is cleared whatever the result, and mismatch notes appear only in the success
    // message.
    uiState.value = uiState.value.copy(
        isApplying = false,
        statusMessage = if (ok) appContext.getString(R.string.hotspot_config_apply_done, bandLabel, fixedChannel, bwStr, mismatchNotes) else appContext.getString(R.string.hotspot_config_apply_failed),
        debugMessage = "applyConfig result=$ok band=$band ch=$fixedChannel bw=$bandwidth"
    )
}
