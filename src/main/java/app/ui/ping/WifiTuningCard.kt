package app.ui.ping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.network.diag.WifiTuningState
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel

/**
 * Body of the Wi-Fi tuning card: a title row with the help button (it sets [helpDialogState]), a
 * description, the turbo and hotspot-only buttons side by side and the card's message. A selected
 * mode's button takes the primary colour, an unselected one [warningTint]; both are off while
 * tuning is unsupported or a command runs.
 */
@Composable
fun WifiTuningCard(
    helpDialogState: MutableState<Boolean>,
    warningTint: Color,
    wifiTurbo: State<WifiTuningState>,
    viewModel: WifiTuningViewModel,
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.wifi_turbo_title), fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall)
            IconButton(onClick = { helpDialogState.value = true }, modifier = Modifier.size(26.dp)) {
                Icon(painterResource(R.drawable.help), stringResource(R.string.action_help), Modifier.padding(4.dp),
                    MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        Text(stringResource(R.string.wifi_turbo_desc))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val state = wifiTurbo.value
            val enabled = state.supported && !state.busy
            ModeButton(R.string.wifi_turbo_mode, state.turboEnabled, enabled, warningTint,
                WifiTuningToggleAction(state.turboEnabled, viewModel, wifiTurbo, 0))
            ModeButton(R.string.wifi_hotspot_only_mode, state.hotspotOnly, enabled, warningTint,
                WifiTuningToggleAction(state.hotspotOnly, viewModel, wifiTurbo, 1))
        }
        wifiTurbo.value.message?.let { message ->
            Text(stringResource(message.messageRes, *message.formatArgs.toTypedArray()),
                color = MaterialTheme.colorScheme.error)
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.ModeButton(
    label: Int,
    selected: Boolean,
    enabled: Boolean,
    warningTint: Color,
    onClick: WifiTuningToggleAction,
) {
    val onSurface = MaterialTheme.colorScheme.onSurface
    Button(
        onClick = { onClick.invoke() },
        modifier = Modifier.weight(1f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) MaterialTheme.colorScheme.primary else warningTint,
            disabledContainerColor = onSurface.copy(alpha = 0.12f),
            disabledContentColor = onSurface.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
    ) {
        Text((if (selected) "✓ " else "") + stringResource(label))
    }
}
