/*
 * Draws one row of the iperf client options list, picking the widget by index: index 0 is a
 * gateway button, indices 1 to 6 are single-line text fields, and every other index gives the
 * extra-arguments field. Each text field shows the string held in inputState and sends edits to a
 * handler built on that same state. Focus changes go to StateSyncHandler, and the Done key goes to
 * KeyboardActionHandler. In each row both handlers get the same integer, so leaving the field and
 * pressing Done reach the view model with one number.
 */
package app.iperf.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.nordazo.TextChangeHandler
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.GatewayInfo
import iperf.IperfClientUiState

/** Content of one option row of the iperf client list; [index] selects which row is drawn. */
@Composable
fun LazyItemScope.IperfOptionsItem(
        index: Int,
        inputState: MutableState<*>,
        secondaryState: MutableState<*>,
        uiState: IperfClientUiState,
        viewModel: IperfClientViewModel
) {
    // These casts are unchecked and erased, so they pass even when the row holds a GatewayInfo.
    // Only the reads inside each branch check the real type, and the index 0 branch never uses
    // text or focused.
    @Suppress("UNCHECKED_CAST") val text = inputState as MutableState<String>
    @Suppress("UNCHECKED_CAST") val focused = secondaryState as MutableState<Boolean>
    // The index, not the state's type, decides how inputState.value is read. The caller must give
    // a GatewayInfo with index 0 and a String with every other index, or that branch's cast throws
    // ClassCastException.
    when (index) {
        // Bind address row: edits go to TextChangeHandler with 24, and the focus and Done handlers
        // both get 4.
        6 -> {
            val bindAddressInput = inputState.value as String
            OutlinedTextField(
                    value = bindAddressInput,
                    onValueChange = TextChangeHandler(inputState, 24),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(4, viewModel, focused, text, uiState)),
                    label = bindAddressOption,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 4)),
                    singleLine = true,
            )
        }
        // KeyboardType.Number, used here and in the MSS, TOS and omit rows, only picks the
        // keyboard shown. Any filtering of the typed text is left to the onValueChange handler.
        2 -> {
            val lengthInput = inputState.value as String
            OutlinedTextField(
                    value = lengthInput,
                    onValueChange = TextChangeHandler(inputState, 21),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(1, viewModel, focused, text, uiState)),
                    label = lengthOption,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 1)),
                    singleLine = true,
            )
        }
        // MSS is the one text row whose edits go to TextInputSetter with 0 instead of
        // TextChangeHandler. Its focus and Done handlers both get 10.
        4 -> {
            val mssInput = inputState.value as String
            OutlinedTextField(
                    value = mssInput,
                    onValueChange = TextInputSetter(inputState, 0),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(10, viewModel, focused, text, uiState)),
                    label = mssOption,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 10)),
                    singleLine = true,
            )
        }
        5 -> {
            val tosInput = inputState.value as String
            OutlinedTextField(
                    value = tosInput,
                    onValueChange = TextChangeHandler(inputState, 20),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(0, viewModel, focused, text, uiState)),
                    label = tosOption,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 0)),
                    singleLine = true,
            )
        }
        1 -> {
            val bandwidthInput = inputState.value as String
            OutlinedTextField(
                    value = bandwidthInput,
                    onValueChange = TextChangeHandler(inputState, 29),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(9, viewModel, focused, text, uiState)),
                    label = bandwidthOption,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 9)),
                    singleLine = true,
            )
        }
        3 -> {
            val omitInput = inputState.value as String
            OutlinedTextField(
                    value = omitInput,
                    onValueChange = TextChangeHandler(inputState, 26),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(6, viewModel, focused, text, uiState)),
                    label = omitOption,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 6)),
                    singleLine = true,
            )
        }
        0 -> {
            // The button is enabled only on Wi-Fi with at least one gateway known. For example,
            // gatewayV4 set with isWifi false gives a disabled button, while either gateway set
            // with isWifi true enables it. The click passes both untyped states to
            // ActionRunnerLambda with 4.
            Button(
                    onClick = ActionRunnerLambda(inputState, secondaryState, uiState, viewModel, 4),
                    modifier = Modifier.fillMaxWidth(),
                    enabled =
                            ((inputState.value as GatewayInfo).gatewayV4 != null ||
                                    (inputState.value as GatewayInfo).gatewayV6 != null) &&
                                    (inputState.value as GatewayInfo).isWifi,
                    content = gatewayOption,
            )
        }
        else -> {
            // Any index outside 0 to 6, negative ones included, lands here. Edits use 25, and the
            // focus and Done handlers both get 5.
            val extraArgsInput = inputState.value as String
            OutlinedTextField(
                    value = extraArgsInput,
                    onValueChange = TextChangeHandler(inputState, 25),
                    modifier = Modifier.fillMaxWidth().onFocusChanged(StateSyncHandler(5, viewModel, focused, text, uiState)),
                    label = extraArgsOption,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = KeyboardActionHandler(uiState, text, viewModel, 5)),
                    singleLine = true,
            )
        }
    }
}
