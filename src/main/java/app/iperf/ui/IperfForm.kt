/*
 * Each update function is the one place where its field's text becomes config. commitField maps a
 * code to its function for the per-field handlers, and IperfRunActions calls all of them directly
 * before starting. Numbers go through commitNumber. Text options go through optionalText, or
 * through a plain trim for the host and the extra arguments. The write happens either in
 * viewModel.updateConfig with a config copy or in uiState.update with ConfigCopier. The settings
 * argument supplies only the value restored after a rejection, and the text commits never read it.
 */
package app.iperf.ui

import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.IperfClientUiState
import kotlinx.coroutines.flow.update

/*
 * Commits of the iperf client form's text fields, one per field, as KeyboardActionHandler and
 * StateSyncHandler call them by code (IME done or focus lost). Each reads its field's text from the
 * state it is given and writes the value into the view model's config. Numbers are whole numbers; text
 * that is no number leaves the config as it is and puts the value in force ([settings]) back in the
 * field. A blank optional field clears its option; blank required numbers are no numbers, except
 * duration and parallel, which ConfigCopier sets back to their defaults.
 */

/**
 * Commits the field of code [caseIndex], as the IME action and the focus loss both do; any code above
 * 9 falls through to the MSS rather than failing.
 */
internal fun commitField(caseIndex: Int, settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    when (caseIndex) {
        // These codes are the ones PanelField and the field items pass, and each arm only forwards
        // to its update function.
        0 -> updateTos(settings, textState, viewModel)
        1 -> updateLength(settings, textState, viewModel)
        // Duration passes optional = true, so a blank field reaches ConfigCopier as null instead
        // of reverting.
        2 -> updateDuration(settings, textState, viewModel)
        3 -> updateParallel(settings, textState, viewModel)
        4 -> updateBindAddress(settings, textState, viewModel)
        5 -> updateExtraArgs(settings, textState, viewModel)
        6 -> updateOmitSeconds(settings, textState, viewModel)
        7 -> updateHost(settings, textState, viewModel)
        // The port is the only required number here: blank or unparsable text restores the
        // config's port.
        8 -> updatePort(settings, textState, viewModel)
        // The bitrate is kept as text, so notation such as 10M passes through unparsed, and only a
        // blank field becomes null.
        9 -> updateBandwidth(settings, textState, viewModel)
        else -> updateMss(settings, textState, viewModel)
    }

/** Code 0: the IP TOS value (`-S`), optional. */
fun updateTos(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.tos, optional = true) { viewModel.uiState.update(ConfigCopier(0, it)) }

/** Code 1: the UDP buffer length (`-l`), in iperf3's notation. */
fun updateLength(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    viewModel.updateConfig { it.copy(length = optionalText(textState)) }

/** Code 2: the test's length in seconds (`-t`). */
fun updateDuration(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.duration, optional = true) { viewModel.uiState.update(ConfigCopier(1, it)) }

/** Code 3: the number of parallel streams (`-P`). */
fun updateParallel(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.parallel, optional = true) { viewModel.uiState.update(ConfigCopier(2, it)) }

/** Code 4: the local address to bind to (`-B`). */
fun updateBindAddress(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    viewModel.updateConfig { it.copy(bindAddress = optionalText(textState)) }

/** Code 5: further iperf3 options. */
fun updateExtraArgs(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    viewModel.updateConfig { it.copy(extraArgs = textState.value.trim()) }

/** Code 6: the seconds omitted at the start (`-O`), optional. */
fun updateOmitSeconds(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.config.omitSec, optional = true) { n -> viewModel.updateConfig { it.copy(omitSec = n) } }

/** Code 7: the server's host. */
fun updateHost(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    viewModel.updateConfig { it.copy(host = textState.value.trim()) }

/** Code 8: the server's port. */
fun updatePort(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.config.port, optional = false) { n -> viewModel.updateConfig { it.copy(port = n!!) } }

/** Code 9: the UDP target bitrate (`-b`), in iperf3's notation. */
fun updateBandwidth(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    viewModel.updateConfig { it.copy(bandwidth = optionalText(textState)) }

/** Code 10 and above: the TCP maximum segment size (`-M`), optional. */
fun updateMss(settings: IperfClientUiState, textState: MutableState<String>, viewModel: IperfClientViewModel) =
    commitNumber(textState, settings.config.mss, optional = true) { n -> viewModel.updateConfig { it.copy(mss = n) } }

/** The field's trimmed text, or null when it is blank. */
private fun optionalText(textState: MutableState<String>): String? = textState.value.trim().ifEmpty { null }

/**
 * Commits the field's number, or null for a blank [optional] field; any other text puts [inForce] back
 * in the field and commits nothing.
 */
private inline fun commitNumber(textState: MutableState<String>, inForce: Int?, optional: Boolean, commit: (Int?) -> Unit) {
    // Trimming first means " 42 " commits 42, and a field of only spaces counts as blank.
    val text = textState.value.trim()
    // toIntOrNull gives null for "1.5", for "-" and for values outside Int such as "3000000000". A
    // negative number such as "-5" still parses and is committed.
    val number = text.toIntOrNull()
    // There are three outcomes. A number commits. A blank optional field commits null. Any other
    // text writes the value in force back into the field, or empties it when none is set, and
    // commits nothing. With optional = false, commit runs only with a number, so the port's n!!
    // always receives a non-null value.
    if (number != null || (optional && text.isEmpty())) commit(number) else textState.value = inForce?.toString() ?: ""
}

/**
 * The gateway button's click ([kind] 4): puts the Wi-Fi gateway of [gatewayState] (a GatewayInfo), the
 * IPv4 one first, in [hostState] and commits the host; nothing changes off Wi-Fi or without a gateway.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun ActionRunnerLambda(
    gatewayState: MutableState<*>,
    hostState: MutableState<*>,
    settings: IperfClientUiState,
    viewModel: IperfClientViewModel,
    kind: Int,
): () -> Unit = {
    val gateway = gatewayState.value as iperf.GatewayInfo
    val address = gateway.gatewayV4 ?: gateway.gatewayV6
    if (address != null && gateway.isWifi) {
        (hostState as MutableState<String>).value = address
        // hostState now holds the gateway address, so updateHost commits it to the config just as
        // Done or focus loss on the host field would.
        updateHost(settings, hostState, viewModel)
    }
}
