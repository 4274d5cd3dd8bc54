package app.zaltanex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/**
 * Composable content for one BLE device. Variant 0 renders only the device name, and every other
 * variant renders the full details column.
 */
class DeviceDetailsContent(val device: BleDeviceInfo, val variant: Int) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // A blank name is treated like a missing one, so a name of only spaces falls back to
                // the unknown-device string.
                val name = device.name?.takeUnless { it.isBlank() } ?: stringResource(R.string.ble_unknown_device)
                Text(name, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
            else -> Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                val rssi = device.rssi
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    Text(stringResource(R.string.ble_signal), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        signalBars(rssi, Modifier.height(18.dp).width(32.dp))
                        Text("$rssi dBm", fontWeight = FontWeight.Medium, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.labelLarge)
                    }
                }
                HorizontalDivider()
                infoRow(stringResource(R.string.ble_mac), device.address)
                infoRow(stringResource(R.string.ble_rssi), "$rssi dBm")
                // Shows the level over 4; for example a level of 3 gives "3/4".
                infoRow(stringResource(R.string.ble_signal_level), "${signalLevel(rssi)}/4")
                infoRow(stringResource(R.string.ble_tx_power), device.txPower?.let { "$it dBm" } ?: "-")
                val connectable = device.connectable?.let { stringResource(if (it) R.string.state_yes else R.string.state_no) }
                infoRow(stringResource(R.string.ble_connectable), connectable ?: "-")
                // The service UUIDs one per line, or a dash when there are none.
                infoRow(stringResource(R.string.ble_service_uuid), device.serviceUuids.joinToString("\n").ifEmpty { "-" })
            }
        }
    }
}
