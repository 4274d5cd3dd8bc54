package app.zaltanex;

import java.util.Map;

import shared.ResultStore;

import state.MutableValue;

/**
 * Runs when the scan timeout ends. It clears the busy flag before finishing the scan with the
 * devices collected so far.
 */
public final class ScanStopTask implements Runnable {
    public final MutableValue busyState;
    public final Map devices;
    public final ResultStore scanner;

    public ScanStopTask(MutableValue busyState, Map devices, ResultStore scanner) {
        this.busyState = busyState;
        this.devices = devices;
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        this.busyState.setValue(Boolean.FALSE);
        BluetoothScanKt.finishScan(this.devices, this.scanner);
    }
}
