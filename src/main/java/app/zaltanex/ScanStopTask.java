/*
 * Runnable that ends a scan: it sets the busy state to false and then passes the device map and
 * list to BluetoothScanKt.finishScan, in that order.
 */
package app.zaltanex;

import java.util.Map;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import androidx.compose.runtime.MutableState;

public final class ScanStopTask implements Runnable {
    public final MutableState busyState;
    public final Map deviceMap;
    public final SnapshotStateList devices;

    public ScanStopTask(MutableState busyState, Map deviceMap, SnapshotStateList devices) {
        this.busyState = busyState;
        this.deviceMap = deviceMap;
        this.devices = devices;
    }

    @Override
    public final void run() {
        this.busyState.setValue(Boolean.FALSE);
        BluetoothScanKt.finishScan(this.deviceMap, this.devices);
    }
}
