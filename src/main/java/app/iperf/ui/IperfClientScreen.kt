/*
 * Builds the iperf client form state and hands it all to IperfClientScreenContent inside a
 * scrolling lazy list. Field texts start from the view model's config and survive recreation
 * through rememberSaveable; the per-field flags, the host menu flag and a mirror of the UI state
 * are plain remembered state. The run shown comes from the view model's state flow, while the
 * content reads and writes the field states directly.
 */
package app.iperf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

/**
 * The iperf client screen: [IperfClientScreenContent]'s list over the view model's state. The text of
 * each field and its focus flag (the content's "error" states, which the fields' focus handlers set)
 * are held here; the run shown is the view model's state.
 */
@Composable
fun IperfClientScreen(viewModel: IperfClientViewModel? = null) {
    // With no model passed in, one is obtained through Hilt's hiltViewModel.
    val model = viewModel ?: hiltViewModel<IperfClientViewModel>()
    val uiState by model.uiState.collectAsState()
    val config = uiState.config
    // runState is refreshed with the latest uiState on every recomposition, so it matches the
    // collected value.
    val runState = remember { mutableStateOf(uiState) }
    runState.value = uiState
    // rememberField has no key, so a config that changes after the first composition does not
    // rewrite the texts already held.
    val hostState = rememberField(config.host)
    val portState = rememberField(config.port)
    // Flags start null and, not being saveable, are lost when the activity is recreated.
    val hostErrorState = rememberFlag()
    val portErrorState = rememberFlag()
    val hostMenuState = remember { mutableStateOf(false) }
    val durationState = rememberField(config.durationSec)
    val parallelState = rememberField(config.parallel)
    val durationErrorState = rememberFlag()
    val parallelErrorState = rememberFlag()
    val bandwidthState = rememberField(config.bandwidth)
    val bandwidthErrorState = rememberFlag()
    val lengthState = rememberField(config.length)
    val lengthErrorState = rememberFlag()
    // The advanced-section toggle is saveable, unlike the host menu flag above it, which resets on
    // recreation.
    val advancedState = rememberSaveable { mutableStateOf(false) }
    // The window field is seeded from config.mss.
    val windowState = rememberField(config.mss)
    val windowErrorState = rememberFlag()
    val omitState = rememberField(config.omitSec)
    val omitErrorState = rememberFlag()
    val tosState = rememberField(config.tos)
    val tosErrorState = rememberFlag()
    val bindAddressState = rememberField(config.bindAddress)
    val bindAddressErrorState = rememberFlag()
    val extraArgsState = rememberField(config.extraArgs)
    val extraArgsErrorState = rememberFlag()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // defaultHost passes config.host again alongside hostState, which may already hold edited
        // text.
        IperfClientScreenContent(
            uiState = uiState,
            hostState = hostState,
            viewModel = model,
            portState = portState,
            hostErrorState = hostErrorState,
            portErrorState = portErrorState,
            defaultHost = config.host,
            hostMenuState = hostMenuState,
            durationState = durationState,
            parallelState = parallelState,
            durationErrorState = durationErrorState,
            parallelErrorState = parallelErrorState,
            bandwidthState = bandwidthState,
            bandwidthErrorState = bandwidthErrorState,
            lengthState = lengthState,
            lengthErrorState = lengthErrorState,
            advancedState = advancedState,
            windowState = windowState,
            windowErrorState = windowErrorState,
            omitState = omitState,
            omitErrorState = omitErrorState,
            tosState = tosState,
            tosErrorState = tosErrorState,
            bindAddressState = bindAddressState,
            bindAddressErrorState = bindAddressErrorState,
            extraArgsState = extraArgsState,
            extraArgsErrorState = extraArgsErrorState,
            runState = runState,
        )
    }
}

/** A field's text, first the config's [value] ("" for none). */
@Composable
private fun rememberField(value: Any?): MutableState<String> = rememberSaveable { mutableStateOf(value?.toString() ?: "") }

/** A field's focus flag. */
@Composable
private fun rememberFlag(): MutableState<String?> = remember { mutableStateOf(null) }
