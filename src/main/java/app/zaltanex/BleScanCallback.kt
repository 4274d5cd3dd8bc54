package app.zaltanex

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import app.functions.ScanResultTask

class BleScanCallback(
    private val handler: Handler,
    private val deviceMap: Map<*, *>,
    private val stopTask: ScanStopTask,
    private val scannedDevices: MutableState<*>,
    private val context: Context,
    private val isScanning: MutableState<*>,
    private val statusMessage: MutableState<*>
) : ScanCallback() {
    /**
     * Every callback reposts to the handler, so state updates run on that handler's thread rather
     * than the scanner's.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        handler.post(
            ScanResultTask(
                results,
                deviceMap,
                handler,
                stopTask,
                scannedDevices,
                1
            )
        )
    }

    /**
     * Variant 0 makes ScanFailureTask stop the scanning flag and show the error code in the status
     * message.
     */
    override fun onScanFailed(errorCode: Int) {
        handler.post(
            ScanFailureTask(
                errorCode,
                0,
                context,
                isScanning,
                statusMessage
            )
        )
    }

    /**
     * Single results and batches share ScanResultTask; argument order and the last number (2 here,
     * 1 for batches) tell the two apart.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        handler.post(
            ScanResultTask(
                deviceMap,
                result,
                handler,
                stopTask,
                scannedDevices,
                2
            )
        )
    }
}
