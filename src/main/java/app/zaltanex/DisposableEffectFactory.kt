/*
 * Turns the scan screen's Bluetooth adapter, handler, state holders and callbacks into a function
 * a DisposableEffect can call. Each call builds a ScanDisposableEffect from the stored fields, and
 * that object is the effect's disposal result.
 */
package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class DisposableEffectFactory(
    val adapter: BluetoothAdapter?,
    val context: Context,
    val handler: Handler,
    val scanning: MutableState<*>,
    val message: MutableState<*>,
    val scanResult: MutableState<*>,
    val deviceMap: Map<*, *>,
    val callback: BleScanCallback,
    val stopTask: ScanStopTask,
    val devices: SnapshotStateList<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The scope is not used. Each call builds a new ScanDisposableEffect, with the fields passed
     * in their declared order.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        ScanDisposableEffect(
            adapter,
            context,
            handler,
            scanning,
            message,
            scanResult,
            deviceMap,
            callback,
            stopTask,
            devices,
        )
}
