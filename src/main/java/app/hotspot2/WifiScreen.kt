/*
 * Draws the hotspot screen from the view model's state flow and holds the configure panel's draft
 * fields. The view model supplies the state and the start, stop, restart, refresh and apply
 * actions; ScreenState holds whether the panel is open and whether all channels are shown. While
 * open, the panel edits local copies seeded from the read-back configuration, narrows channel and
 * width choices to the chosen band, and on apply sends the draft to applyConfiguration and closes.
 */
package app.hotspot2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.SoftApConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.hotspot3.showActionButtons
import app.hotspot3.showConfigDetails
import app.hotspot3.showConfigEditor
import app.hotspot3.showStatusDetails
import app.hotspot3.showStatusPanel
import app.screenstate.ScreenState
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import shell.SuRunner

internal val WHITE = Color.White
internal val WHITE_70 = Color.White.copy(alpha = 0.7f)

/** Opens the page of the hotspot module's source. */
fun openSourcePage(context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a context that is not an Activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/example-user/VPNHotspot/tree/master"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The hotspot screen's body: the status panel, the start / stop / configure / restart / refresh
 * buttons, the live configuration read back, the capabilities with the driver's country code, and the
 * configure panel (below the buttons while open), which applies a configuration through [HotspotViewModel.applyConfiguration].
 */
@Composable
fun WifiScreen(model: HotspotViewModel, screenState: ScreenState) {
    val state by model.uiState.collectAsState()
    // One SuRunner is kept for the life of this composition and handed to showConfigDetails.
    val suRunner = remember { SuRunner() }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        showStatusPanel(state.phase, state.tetheredInterfaces, state.statusMessage, state.errorMessage, state.debugMessage)
        // Configure, restart and refresh wait while a configuration is being applied
        showActionButtons(state.phase, state.isApplying, model::start, model::stop, { screenState.configuring = true },
            model::restart, model::refreshSnapshot)
        // The draft fields are remembered inside this branch, so closing the panel drops them and
        // reopening starts again from the read-back values.
        if (screenState.configuring) {
            // The fields start from the configuration read back; a band's default is 2.4 GHz, Auto channel and width
            var ssid by remember(state.ssid) { mutableStateOf(state.ssid ?: "NetworkHelper") }
            // Like ssid, each field keyed on a read-back value is re-seeded when that value
            // changes, discarding an edit in progress.
            var password by remember(state.password) { mutableStateOf(state.password ?: "") }
            // hidden has no key and no read-back value, so it starts false each time the panel
            // opens.
            var hidden by remember { mutableStateOf(false) }
            var band by remember(state.expectedBand) { mutableIntStateOf(state.expectedBand ?: SoftApConfiguration.BAND_2GHZ) }
            var channel by remember(state.expectedChannel) { mutableIntStateOf(state.expectedChannel ?: 0) }
            var width by remember(state.bandwidth) { mutableIntStateOf(state.bandwidth ?: -1) }
            val channelOptions = remember(band) { channelOptions(band) }
            val widthOptions = remember(band) { widthOptions(band) }
            // After a band switch, a channel or width the band doesn't offer goes back to Auto
            LaunchedEffect(band, channelOptions) { if (channelOptions.none { it.channel == channel }) channel = 0 }
            // Example: channel 149 and 160 MHz chosen on 5 GHz, then 2.4 GHz picked: neither is
            // offered there, so channel becomes 0 and width -1.
            LaunchedEffect(band, widthOptions) { if (width !in widthOptions) width = -1 }
            // The second-to-last lambda cancels by closing the panel; the last applies the draft,
            // then closes.
            showConfigEditor(
                ssid, { ssid = it }, password, { password = it }, hidden, { hidden = it }, band, { band = it },
                channel, { channel = it }, width, { width = it }, null, null, null, null, channelOptions, widthOptions,
                state.isApplying, { screenState.configuring = false },
                {
                    model.applyConfiguration(ssid, password, band, channel, width, hidden)
                    // The panel is closed as soon as applyConfiguration returns.
                    screenState.configuring = false
                },
            )
        }
        showStatusDetails(state.phase.name, state.errorMessage, null, null, null, null, null, null, state.ssid,
            state.password, state.expectedBand, state.expectedChannel, state.bandwidth)
        showConfigDetails(null, null, null, null, null, null, emptyList(), emptyList(), emptyList(), emptyList(),
            screenState.showAllChannels, { screenState.showAllChannels = !screenState.showAllChannels }, suRunner)
        PoweredByFooter()
    }
}

/** "Auto" and the channels of [band]; 5 GHz 52 to 144 are DFS. */
private fun channelOptions(band: Int): List<ChannelOption> {
    val channels = when (band) {
        SoftApConfiguration.BAND_2GHZ -> listOf(1, 6, 11, 14)
        SoftApConfiguration.BAND_5GHZ -> listOf(36, 40, 44, 48, 149, 153, 157, 161, 165, 52, 56, 60, 64)
        SoftApConfiguration.BAND_6GHZ -> listOf(1, 5, 9, 13, 17, 21, 25, 29, 33)
        SoftApConfiguration.BAND_60GHZ -> listOf(1, 2, 3, 4, 5, 6)
        else -> emptyList()
    }
    // Auto is channel 0 and always first; the band's channels follow, deduplicated and ascending,
    // so 5 GHz gives 36, 40, 44, 48, 52, 56, 60, 64, 149, 153, 157, 161, 165.
    return listOf(ChannelOption(0, null, "Auto", false)) + channels.distinct().sorted().map {
        // Only the 5 GHz list can be flagged DFS, so 52 to 64 there get the DFS label; the same
        // numbers on other bands do not.
        val dfs = band == SoftApConfiguration.BAND_5GHZ && it in 52..144
        ChannelOption(it, null, if (dfs) "CH $it \u00b7 DFS" else "CH $it", dfs)
    }
}

/** Auto (-1) and the channel widths of [band] that this system's SoftApInfo names: up to 40 MHz on 2.4 GHz, 160 on 5, 320 on 6. */
private fun widthOptions(band: Int): List<Int> {
    val names = when (band) {
        SoftApConfiguration.BAND_2GHZ -> listOf("20", "40")
        SoftApConfiguration.BAND_5GHZ -> listOf("20", "40", "80", "160")
        SoftApConfiguration.BAND_6GHZ -> listOf("20", "40", "80", "160", "320")
        else -> emptyList()
    }
    // Widths whose constant can't be resolved are dropped and distinct removes repeats, so without
    // SoftApInfo the list is just -1; on 5 GHz with every constant present it is -1 then the 20,
    // 40, 80 and 160 MHz values.
    return (listOf(-1) + names.mapNotNull { softApInfoConstant("CHANNEL_WIDTH_${it}MHZ") }).distinct()
}
