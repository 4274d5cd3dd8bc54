/*
 * Stops the Bluetooth scan when the owning Compose effect is disposed. dispose hands the adapter,
 * context, handler, states, device map, callback, stop task and device list to
 * BluetoothScanKt.stopScan, then removes the stop task from the handler.
 */
package app.zaltanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ScanDisposableEffect implements DisposableEffectResult {
    public final Handler handler;
    /**
     * removeCallbacks matches by Runnable identity, so this must be the same ScanStopTask instance
     * that the handler may be holding.
     */
    public final ScanStopTask stopTask;
    public final Context context;
    public final MutableState scanning;
    public final BluetoothAdapter adapter;
    public final BleScanCallback callback;
    public final MutableState message;
    public final MutableState scanResult;
    public final Map deviceMap;
    public final SnapshotStateList devices;

    public ScanDisposableEffect(BluetoothAdapter adapter, Context context, Handler handler, MutableState scanning, MutableState message, MutableState scanResult, Map deviceMap, BleScanCallback callback, ScanStopTask stopTask, SnapshotStateList devices) {
        this.handler = handler;
        this.stopTask = stopTask;
        this.context = context;
        this.scanning = scanning;
        this.adapter = adapter;
        this.callback = callback;
        this.message = message;
        this.scanResult = scanResult;
        this.deviceMap = deviceMap;
        this.devices = devices;
    }

    @Override
    public final void dispose() {
        Map deviceMap = this.deviceMap;
        SnapshotStateList devices = this.devices;
        BluetoothScanKt.stopScan(this.adapter, this.context, this.handler, this.scanning, this.message, this.scanResult, deviceMap, this.callback, this.stopTask, devices);
        // Removing stopTask after stopScan keeps a queued run of it from firing once the effect is
        // gone. The call does nothing when no run is queued.
        this.handler.removeCallbacks(this.stopTask);
    }
}
