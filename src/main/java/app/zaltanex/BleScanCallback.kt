package app.zaltanex

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import app.functions.ScanResultTask

class BleScanCallback(
    private val bandsOverrideHandler: Handler,
    private val prefs: Map<*, *>,
    private val prefKey: ScanStopTask,
    private val devicesState: MutableState<*>,
    private val context: Context,
    private val isScanning: MutableState<*>,
    private val statusMessage: MutableState<*>
) : ScanCallback() {
    /**
     * Every callback reposts to the handler, so state updates run on that handler's thread rather
     * than the scanner's.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        bandsOverrideHandler.post(
            ScanResultTask(
                results,
                prefs,
                bandsOverrideHandler,
                prefKey,
                devicesState,
                1
            )
        )
    }

    /**
     * Variant 0 makes ScanFailureTask stop the scanning flag and show the error code in the status
     * message.
     */
    override fun onScanFailed(errorCode: Int) {
        bandsOverrideHandler.post(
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
        bandsOverrideHandler.post(
            ScanResultTask(
                prefs,
                result,
                bandsOverrideHandler,
                prefKey,
                devicesState,
                2
            )
        )
    }
}
