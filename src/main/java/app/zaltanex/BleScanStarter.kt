/*
 * Handles one press of the scan button: a running scan is stopped, otherwise a chain of checks
 * runs before a new scan starts. Each failed check writes its own message to the shared message
 * state and returns, so the first failing check decides what the user sees. A started scan sets
 * scanning to true and posts scanStopTask to end it after the timeout.
 */
package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrelor.networkhelper.R

internal class BleScanStarter(
    private val scanning: MutableState<Boolean>,
    private val context: Context,
    private val handler: Handler,
    private val scanStopTask: ScanStopTask,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val scanCallback: BleScanCallback,
    private val message: MutableState<String>,
    private val scanResult: MutableState<Any?>,
    private val deviceMap: MutableMap<String, Any>,
    private val devices: SnapshotStateList<Any>,
    private val hasPermissions: Boolean,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
) {
    fun recompose() {
        if (scanning.value) {
            // The stop path hands all the shared state to stopScan and never falls through to
            // start a new scan.
            stopScan(
                bluetoothAdapter,
                context,
                handler,
                scanning,
                message,
                scanResult,
                deviceMap,
                scanCallback,
                scanStopTask,
                devices,
            )
            return
        }

        // Without permissions only the request is launched, and the scan does not start in this
        // call.
        if (!hasPermissions) {
            launcher.launch(permissions)
            return
        }

        if (bluetoothAdapter == null) {
            message.value = context
                .getString(R.string.ble_no_adapter)

            return
        }

        if (!bluetoothAdapter.isEnabled) {
            message.value = context
                .getString(R.string.ble_disabled)

            return
        }

        // bluetoothLeScanner can be null even when an adapter exists, for example while Bluetooth
        // is turning off.
        val scanner = bluetoothAdapter.bluetoothLeScanner
        if (scanner == null) {
            message.value = context
                .getString(R.string.ble_scanner_unavailable)

            return
        }

        // If startScan throws, the lines after it are skipped, so scanning is not set to true and
        // no stop task is posted.
        runCatching {
            // A null filter list accepts every advertiser; low-latency mode scans most often at
            // the cost of power.
            scanner.startScan(
                null,
                ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                scanCallback,
            )
            scanning.value = true
            message.value = context.getString(R.string.ble_scanning)
            // The scan ends by itself once the timeout passes.
            handler.postDelayed(scanStopTask, BLE_SCAN_TIMEOUT_MS)

        }.onFailure { error ->
            scanning.value = false
            // Falls back to a generic text when the exception carries no message.
            message.value = error.message
                ?: context.getString(R.string.ble_scan_start_failed)

        }
    }
}
