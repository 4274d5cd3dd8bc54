package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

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
