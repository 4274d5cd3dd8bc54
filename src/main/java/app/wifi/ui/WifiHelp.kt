package app.wifi.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/** The help of the access-point list: what each column of a row means. */
@Composable
fun WifiApInfoDialog(onDismiss: () -> Unit) {
    HelpDialog(R.string.wifi_param_help, 4, listOf(R.string.wifi_help_ssid, R.string.wifi_help_freq, R.string.wifi_help_ch,
        R.string.wifi_help_bw, R.string.wifi_help_std, R.string.wifi_help_rssi_short, R.string.wifi_help_ue,
        R.string.wifi_help_busy), onDismiss)
}

/** The help of the Wi-Fi tuning card: what turbo and hotspot-only do. */
@Composable
fun WifiTurboHelpDialog(onDismiss: () -> Unit) {
    HelpDialog(R.string.wifi_turbo_help_title, 8, listOf(R.string.wifi_turbo_help_1, R.string.wifi_turbo_help_2,
        R.string.wifi_turbo_help_3, R.string.wifi_turbo_help_4, R.string.wifi_turbo_help_5), onDismiss)
}

@Composable
private fun HelpDialog(title: Int, spacing: Int, lines: List<Int>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) } },
        title = { Text(stringResource(title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
                for (line in lines) Text(stringResource(line))
            }
        },
    )
}
