package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height

/** How long a BLE scan runs before [ScanStopTask] ends it. */
const val BLE_SCAN_TIMEOUT_MS = 10_000L

/**
 * Ends a scan: the scanner stops, the pending timeout is dropped, the scanning flag and the
 * status text are cleared, and [list] receives the devices found.
 */
fun stopScan(
    adapter: BluetoothAdapter?,
    context: Context,
    handler: Handler,
    scanning: MutableState<Boolean>,
    message: MutableState<String>,
    selected: MutableState<Any?>,
    devices: Map<*, *>,
    callback: ScanCallback,
    stopTask: Runnable,
    list: SnapshotStateList<Any>,
) {
    // Without the scan permission stopScan throws; the scan is then ended here all the same.
    runCatching { adapter?.bluetoothLeScanner?.stopScan(callback) }
    handler.removeCallbacks(stopTask)
    scanning.value = false
    message.value = ""
    finishScan(devices, list)
}

/** Replaces [list] with the devices of [devices], strongest signal first. */
fun finishScan(devices: Map<*, *>, list: SnapshotStateList<Any>) {
    val found = devices.values.filterIsInstance<BleDeviceInfo>().sortedByDescending { it.rssi }
    list.clear()
    list.addAll(found)
}

/** The scan's level of [rssi] in dBm, 0 to 4: one step for each 10 dB above -100 dBm, from -90. */
fun signalLevel(rssi: Int): Int = ((rssi + 100) / 10).coerceIn(0, 4)

/** Four bars of rising height, as many filled as [signalLevel] gives for [rssi]. */
@Composable
fun signalBars(rssi: Int, modifier: Modifier) {
    val level = signalLevel(rssi)
    Row(modifier, Arrangement.spacedBy(2.dp), Alignment.Bottom) {
        for (bar in 1..4) {
            val color = if (bar <= level) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
            Box(Modifier.weight(1f).fillMaxHeight(bar / 4f).background(color))
        }
    }
}

/** One line of the device details: [label] at the start, [value] at the end. */
@Composable
fun infoRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, fontFamily = FontFamily.Monospace)
    }
}

/** The buttons under an opened device: copy its MAC, copy all its details, close it. */
@Composable
fun ColumnScope.DeviceActions(onCopyMac: () -> Unit, onCopyAll: () -> Unit, onClose: () -> Unit) {
    Row(Modifier.align(Alignment.End), Arrangement.spacedBy(8.dp)) {
        TextButton(onCopyMac) { Text(stringResource(R.string.ble_copy_mac)) }
        TextButton(onCopyAll) { Text(stringResource(R.string.ble_copy_all)) }
        TextButton(onClose) { Text(stringResource(R.string.action_close)) }
    }
}

/**
 * The scan's controls: the permission hint, the start or stop button, the clear button, the
 * status message and how many devices the scan has seen.
 */
@Composable
fun BleScanControls(hasPermissions: Boolean, scanning: Boolean, message: String, count: Int, onScan: () -> Unit, onClear: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (!hasPermissions) Text(stringResource(R.string.ble_permission_needed), color = MaterialTheme.colorScheme.error)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onScan) { Text(stringResource(if (scanning) R.string.ble_scan_stop else R.string.ble_scan_start)) }
            OutlinedButton(onClear, enabled = !scanning) { Text(stringResource(R.string.ble_clear)) }
        }
        if (message.isNotEmpty()) Text(message)
        Text(stringResource(R.string.ble_device_count, count), style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * One found device: its name and signal; a tap opens its details and actions. Copy MAC puts the
 * address on the clipboard, copy all every line of the details.
 */
@Composable
fun DeviceRow(device: BleDeviceInfo, expandedDevice: MutableState<String?>) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val open = expandedDevice.value == device.address
    Card(onClick = { expandedDevice.value = if (open) null else device.address }, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { (remember(device) { DeviceDetailsContent(device, 0) } as @Composable () -> Unit)() }
                Text("${device.rssi} dBm", fontFamily = FontFamily.Monospace)
            }
            if (open) {
                (remember(device) { DeviceDetailsContent(device, 1) } as @Composable () -> Unit)()
                DeviceActions(
                    { clipboard.setText(AnnotatedString(device.address)) },
                    {
                        val name = device.name?.takeUnless { it.isBlank() } ?: context.getString(R.string.ble_unknown_device)
                        val connectable = device.connectable?.let { context.getString(if (it) R.string.state_yes else R.string.state_no) }
                        clipboard.setText(AnnotatedString(listOf(
                            name,
                            "${context.getString(R.string.ble_mac)}: ${device.address}",
                            "${context.getString(R.string.ble_rssi)}: ${device.rssi} dBm",
                            "${context.getString(R.string.ble_signal_level)}: ${signalLevel(device.rssi)}/4",
                            "${context.getString(R.string.ble_tx_power)}: ${device.txPower?.let { "$it dBm" } ?: "-"}",
                            "${context.getString(R.string.ble_connectable)}: ${connectable ?: "-"}",
                            "${context.getString(R.string.ble_service_uuid)}: ${device.serviceUuids.joinToString(", ").ifEmpty { "-" }}",
                        ).joinToString("\n")))
                    },
                    { expandedDevice.value = null },
                )
            }
        }
    }
}

/** One entry of the network menu: its icon, title and subtitle; a tap runs [onClick]. */
@Composable
fun LabeledItem(icon: @Composable () -> Unit, title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** The gap between two menu entries. */
@Composable
fun Spacer() {
    androidx.compose.foundation.layout.Spacer(Modifier.height(4.dp))
}

/** One instance a body of the first commit's `NetworkScreenContent`, as its singletons held them. */
private val networkScreenContents = Array(29) { NetworkScreenContent(0, it) }

/** The first commit's `NetworkScreenContent` body [variant] as a composable slot, the same instance each call. */
@Suppress("UNCHECKED_CAST")
internal fun networkScreenContent(variant: Int) = networkScreenContents[variant] as @Composable () -> Unit

// The menu entries' icons, bodies 6-16 in the order of the entries: the cell query, BLE and band lock, then the
// first card's, then the second card's.
@JvmField val quariLorIcon = networkScreenContent(6)
@JvmField val bleScannerIcon = networkScreenContent(7)
@JvmField val zaltaNexIcon = networkScreenContent(8)
@JvmField val hotspotIcon = networkScreenContent(9)
@JvmField val iperfClientIcon = networkScreenContent(10)
@JvmField val iperfServerIcon = networkScreenContent(11)
@JvmField val importIcon = networkScreenContent(12)
@JvmField val driveMapIcon = networkScreenContent(13)
@JvmField val indoorDriveIcon = networkScreenContent(14)
@JvmField val pluginShareIcon = networkScreenContent(15)
@JvmField val frequencyCalculatorIcon = networkScreenContent(16)
