package com.welrelor.networkhelper.iperf.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.iperf.ui.ConnectivityObserver
import app.iperf.ui.IperfProtocolItem
import app.iperf.ui.KeyboardActionHandler
import app.iperf.ui.ResultCardContent
import app.iperf.ui.StateSyncHandler
import app.iperf.ui.updateHost
import com.welrelor.networkhelper.R
import iperf.GatewayInfo
import iperf.IperfClientUiState

/**
 * The iperf client screen: the host / port and test length / parallel rows (the content of
 * `IperfClientPanel`'s rows, each field committed into the view model's config when its IME action is
 * done or it loses focus), the button that takes the Wi-Fi gateway as the server, the protocol chips and the reverse switch, start and stop, the result card and the run's log.
 */
@Composable
fun IperfClientScreen(viewModel: IperfClientViewModel? = null) {
    val model = viewModel ?: hiltViewModel<IperfClientViewModel>()
    val uiState by model.uiState.collectAsState()
    val config = uiState.config
    val host = rememberSaveable { mutableStateOf(config.host) }
    val port = rememberSaveable { mutableStateOf(config.port.toString()) }
    val duration = rememberSaveable { mutableStateOf(config.durationSec.toString()) }
    val parallel = rememberSaveable { mutableStateOf(config.parallel.toString()) }
    val context = LocalContext.current
    val gateway by produceState(GatewayInfo(false, null, null)) { ConnectivityObserver(context).observeGateway(this) }
    LazyColumn(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                FormField(Modifier.weight(3f), host, R.string.iperf_server_host_label, KeyboardType.Uri, 7, uiState, model)
                FormField(Modifier.weight(1f), port, R.string.iperf_port, KeyboardType.Number, 8, uiState, model)
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                FormField(Modifier.weight(1f), duration, R.string.iperf_duration, KeyboardType.Number, 2, uiState, model)
                FormField(Modifier.weight(1f), parallel, R.string.iperf_parallel, KeyboardType.Number, 3, uiState, model)
            }
        }
        item {
            // Only on Wi-Fi with a known gateway; the IPv4 gateway wins over the IPv6 one.
            OutlinedButton(
                onClick = { (gateway.gatewayV4 ?: gateway.gatewayV6)?.let { host.value = it; updateHost(uiState, host, model) } },
                modifier = Modifier.fillMaxWidth(),
                enabled = (gateway.gatewayV4 != null || gateway.gatewayV6 != null) && gateway.isWifi,
            ) { Text(stringResource(R.string.iperf_use_gateway)) }
        }
        item { IperfProtocolItem(uiState, model, 0) }
        item { IperfProtocolItem(uiState, model, 1) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(onClick = model::start, modifier = Modifier.weight(1f), enabled = !uiState.running) {
                    Text(stringResource(R.string.iperf_start))
                }
                OutlinedButton(onClick = model::stop, modifier = Modifier.weight(1f), enabled = uiState.running) {
                    Text(stringResource(R.string.iperf_stop))
                }
            }
        }
        uiState.summary?.let { summary -> item { ResultCardContent(summary) } }
        item { Text(uiState.log, style = MaterialTheme.typography.labelSmall) }
    }
}

/** One text field of the form; [code] names the config field that KeyboardActionHandler and StateSyncHandler commit. */
@Composable
private fun FormField(
    modifier: Modifier,
    text: MutableState<String>,
    label: Int,
    keyboard: KeyboardType,
    code: Int,
    uiState: IperfClientUiState,
    model: IperfClientViewModel,
) {
    val focused = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = modifier.onFocusChanged(StateSyncHandler(code, model, focused, text, uiState)),
        label = { Text(stringResource(label)) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, model, code)),
        singleLine = true,
    )
}
