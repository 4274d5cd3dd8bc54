/*
 * Applies one scan callback's results to a device map kept between runs, then republishes the
 * whole list into Compose state. Each run therefore shows every device seen so far, not only the
 * newest batch.
 */
package app.functions

import android.bluetooth.le.ScanResult
import android.os.Handler
import androidx.compose.runtime.MutableState
import app.zaltanex.BleDeviceInfo
import app.zaltanex.ScanStopTask

/**
 * Records scan results on the handler's thread: each device goes into the device map under its
 * address (a later sighting replaces the earlier one) and [devicesState] shows the map's devices,
 * strongest first. Variant 1 takes (results, map), variant 2 (map, result).
 */
class ScanResultTask(
    private val first: Any?,
    private val second: Any?,
    handler: Handler,
    stopTask: ScanStopTask,
    private val devicesState: MutableState<*>,
    private val variant: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Variant 1 brings a batch list in first; any other variant brings a single result in
        // second. Both become one list.
        val results = if (variant == 1) first as List<ScanResult> else listOf(second as ScanResult)
        val devices = (if (variant == 1) second else first) as MutableMap<String, Any>
        for (result in results) {
            // Keyed by address, so a device seen again keeps only its latest sighting and its
            // latest rssi for the sort.
            devices[result.device.address] = BleDeviceInfo.of(result)
        }
        (devicesState as MutableState<Any?>).value =
            devices.values.filterIsInstance<BleDeviceInfo>().sortedByDescending { it.rssi }
    }
}
