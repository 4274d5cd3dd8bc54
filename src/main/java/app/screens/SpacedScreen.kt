/*
 * Shows the Wi-Fi screen as three cards in one scrolling column: the access-point graph, a gateway
 * ping card and the tuning card. Two effects keep data flowing while the composable is in the
 * composition. A loop rescans every 5 s, and a ping at a 1000 ms interval is started and later
 * stopped on dispose. The view models' flows are collected as state. The visible list filters
 * networks by the chosen band and by strength. The band and the all-channels flag use
 * rememberSaveable and outlive recreation, while the two dialog flags are plain remembered state.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.network.diag.PingUiState
import app.settings.AppSettings
import app.ui.ping.PingCardContent
import app.ui.ping.WifiApCard
import app.ui.ping.WifiBand
import app.ui.ping.WifiTuningContent
import app.wifi.ui.WifiTurboHelpDialog
import com.welrelor.networkhelper.viewmodel.wifi.PingViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel
import kotlinx.coroutines.delay

/** A network counts as strong from this level (dBm) on; the "Strong" filter shows only those. */
private const val STRONG_LEVEL = -75

/**
 * The Wi-Fi route: the access points and their channels (rescanned every 5 s), the gateway ping
 * (one ping a second while the screen shows) and the Wi-Fi tuning card (`WifiTuningContent`), above the bottom bar
 * ([bottomInset] dp).
 */
@Composable
fun SpacedScreen(
    nav: NavController,
    bottomInset: Float,
    wifiViewModel: WifiViewModel? = null,
    tuningViewModel: WifiTuningViewModel? = null,
) {
    // A passed-in view model takes precedence. Otherwise wifi comes from hiltViewModel and tuning
    // from the plain viewModel factory.
    val wifi = wifiViewModel ?: hiltViewModel()
    val tuning = tuningViewModel ?: viewModel()
    val ping: PingViewModel = viewModel()

    // The loop is keyed on the view model, so a new instance restarts it. Leaving the composition
    // cancels it at the delay.
    LaunchedEffect(wifi) {
        while (true) {
            wifi.scan()
            delay(5_000)
        }
    }
    // start and stop are paired. stop runs when the screen leaves the composition or when the ping
    // view model changes before a new start.
    DisposableEffect(ping) {
        ping.start(1_000)
        onDispose { ping.stop() }
    }

    val networks by wifi.networks.collectAsState()
    val pingState by ping.state.collectAsState()
    val tuningState = tuning.uiState.collectAsState()
    val infoDialogState = remember { mutableStateOf(false) }
    val allChannelsState = rememberSaveable { mutableStateOf(false) }
    val selectedBandState = rememberSaveable { mutableStateOf(WifiBand.BAND_24) }
    val turboHelpState = remember { mutableStateOf(false) }
    // Both conditions must hold. A network at -80 on the selected band is hidden unless all
    // channels are shown, while one at exactly -75 passes because the test is >=.
    val visible = networks.filter {
        it.band == selectedBandState.value && (allChannelsState.value || it.level >= STRONG_LEVEL)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp + bottomInset.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            // Names are left off the graph once it gets crowded.
            WifiApCard(networks, visible, selectedBandState.value, visible.size > 8, infoDialogState,
                allChannelsState, selectedBandState)
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            // Keyed on pingState, so each new ping state is wrapped in a fresh PingUiState instead
            // of keeping the first one.
            val resultState = remember(pingState) { mutableStateOf(PingUiState(pingState)) }
            // Shows "-" when there is no target. The two flags tell the card whether any samples
            // exist and whether a target is known.
            PingCardContent(pingSettings, pingState.target ?: "-", resultState, pingState.samples.isNotEmpty(),
                pingState.target != null, emptyList())
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            // The secondary colour is passed as its packed value converted to a Long.
            val warningTint = MaterialTheme.colorScheme.secondary.value.toLong()
            // As with the tab row, the returned composable function value is invoked in place with
            // the current composer.
            WifiTuningContent(turboHelpState, warningTint, tuningState, tuning).invoke(currentComposer, 0)
        }
    }
    // Composed after the column, so the dialog sits over the cards; dismissing it clears the flag.
    if (turboHelpState.value) {
        WifiTurboHelpDialog { turboHelpState.value = false }
    }
}

/** The ping graph scales to its samples (no fixed 0-200 ms range). */
private val pingSettings = AppSettings(false, false, false, false, false, false, false, "", 1f, false)
