/*
 * Builds the body of a BLE scan screen as a lazy column. The scan controls come first, then either
 * one row per found device or a no-devices line. The class keeps no state of its own: it reads and
 * writes the Compose states and device map handed in, so changes to scanning, message or the
 * device lists recompose it. Each run of the controls builds a new BleScanStarter for the
 * start/stop action. The clear action empties the map and the shown list together.
 */
package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

internal class BleScanSection(
    private val hasPermissions: Boolean,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val scanCallback: BleScanCallback,
    private val context: Context,
    private val handler: Handler,
    private val deviceMap: MutableMap<String, Any>,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
    private val scanning: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val scannedDevices: State<List<Any>>,
    private val scanStopTask: ScanStopTask,
    private val scanResult: MutableState<Any?>,
    private val devices: SnapshotStateList<Any>,
    private val expandedDevice: MutableState<String?>,
) {
    /**
     * The caller's padding is applied to the column itself, while contentPadding adds a fixed 18
     * by 12 dp inset inside the scrolling area.
     */
    fun buttonSection(): @Composable (PaddingValues) -> Unit = { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // The controls are the first list item, so they scroll with the device rows rather
            // than staying pinned at the top.
            item(content = scanScreen())
            // While scanning, the devices seen so far; after it, the finished list that Clear empties.
            val found = if (scanning.value) scannedDevices.value else devices
            if (found.isEmpty()) {
                item { Text(stringResource(R.string.ble_no_devices), Modifier.padding(vertical = 12.dp)) }
            } else {
                // Rows are keyed by address, so each entry must be a BleDeviceInfo or the cast
                // throws. The list must also not hold two entries with one address, since lazy
                // list keys have to be unique.
                items(found, key = { (it as BleDeviceInfo).address }) { DeviceRow(it as BleDeviceInfo, expandedDevice) }
            }
        }
    }

    /**
     * Returns item content for the list above; it reads the same states, so the controls recompose
     * together with the device rows.
     */
    fun scanScreen(): @Composable LazyItemScope.() -> Unit = {
        BleScanControls(
            hasPermissions,
            scanning.value,
            message.value,
            // the count of the list shown below, so a cleared list counts none
            (if (scanning.value) scannedDevices.value else devices).size,
            BleScanStarter(
                scanning,
                context,
                handler,
                scanStopTask,
                bluetoothAdapter,
                scanCallback,
                message,
                scanResult,
                deviceMap,
                devices,
                hasPermissions,
                launcher,
                permissions,
            )::recompose,
            {
                // The map and the shown list are emptied together so neither keeps devices the
                // other dropped, and the expanded row is reset because its device is gone.
                deviceMap.clear()
                devices.clear()
                expandedDevice.value = null
            },
        )
    }
}
