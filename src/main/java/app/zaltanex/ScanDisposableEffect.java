package app.zaltanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

/**
 * Stops the scan when the effect leaves composition. After that, the pending stop task is removed
 * so it cannot fire once the scan has been torn down.
 */
public final class ScanDisposableEffect implements DisposableEffectResult {
    public final Handler handler;
    public final ScanStopTask stopTask;
    public final Context context;
    public final MutableState scanning;
    public final BluetoothAdapter adapter;
    public final BleScanCallback callback;
    public final MutableState selected;
    public final MutableState deviceState;
    public final Map devices;
    public final SnapshotStateList scanner;

    public ScanDisposableEffect(BluetoothAdapter adapter, Context context, Handler handler, MutableState scanning, MutableState selected, MutableState device, Map devices, BleScanCallback callback, ScanStopTask stopTask, SnapshotStateList scanner) {
        this.handler = handler;
        this.stopTask = stopTask;
        this.context = context;
        this.scanning = scanning;
        this.adapter = adapter;
        this.callback = callback;
        this.selected = selected;
        this.deviceState = device;
        this.devices = devices;
        this.scanner = scanner;
    }

    @Override
    public final void dispose() {
        Map devices = this.devices;
        SnapshotStateList scanner = this.scanner;
        BluetoothScanKt.stopScan(this.adapter, this.context, this.handler, this.scanning, this.selected, this.deviceState, devices, this.callback, this.stopTask, scanner);
        // Removing the callback must come after stopScan, because stopScan receives the stop task
        // as an argument.
        this.handler.removeCallbacks(this.stopTask);
    }
}
