package app.zaltanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.Map;

import shared.ResultStore;

import state.EffectDisposer;
import state.MutableValue;

/**
 * Stops the scan when the effect leaves composition. After that, the pending stop task is removed
 * so it cannot fire once the scan has been torn down.
 */
public final class ScanDisposableEffect implements EffectDisposer {
    public final Handler handler;
    public final ScanStopTask stopTask;
    public final Context context;
    public final MutableValue scanning;
    public final BluetoothAdapter adapter;
    public final BleScanCallback callback;
    public final MutableValue selected;
    public final MutableValue deviceState;
    public final Map devices;
    public final ResultStore scanner;

    public ScanDisposableEffect(BluetoothAdapter adapter, Context context, Handler handler, MutableValue scanning, MutableValue selected, MutableValue device, Map devices, BleScanCallback callback, ScanStopTask stopTask, ResultStore scanner) {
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
        ResultStore scanner = this.scanner;
        BluetoothScanKt.stopScan(this.adapter, this.context, this.handler, this.scanning, this.selected, this.deviceState, devices, this.callback, this.stopTask, scanner);
        // Removing the callback must come after stopScan, because stopScan receives the stop task
        // as an argument.
        this.handler.removeCallbacks(this.stopTask);
    }
}
