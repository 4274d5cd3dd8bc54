package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.os.Handler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material.icons.filled.WifiTethering
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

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

private fun menuIcon(vector: ImageVector): @Composable () -> Unit = { Icon(vector, null, tint = MaterialTheme.colorScheme.primary) }

@JvmField val quariLorIcon = menuIcon(Icons.Filled.Search)
@JvmField val hotspotIcon = menuIcon(Icons.Filled.WifiTethering)
@JvmField val iperfClientIcon = menuIcon(Icons.Filled.Speed)
@JvmField val iperfServerIcon = menuIcon(Icons.Filled.Storage)
@JvmField val importIcon = menuIcon(Icons.Filled.UploadFile)
@JvmField val driveMapIcon = menuIcon(Icons.Filled.Map)
@JvmField val indoorDriveIcon = menuIcon(Icons.Filled.MeetingRoom)
@JvmField val pluginShareIcon = menuIcon(Icons.Filled.Share)
@JvmField val frequencyCalculatorIcon = menuIcon(Icons.Filled.Calculate)
@JvmField val bleScannerIcon = menuIcon(Icons.Filled.Bluetooth)
@JvmField val zaltaNexIcon = menuIcon(Icons.Filled.Lock)
