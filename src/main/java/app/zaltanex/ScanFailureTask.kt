package app.zaltanex

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.xposed.EngineerHookEntry

class ScanFailureTask(
    private val code: Int,
    private val variant: Int,
    private val one: Any,
    private val two: Any,
    private val three: Any
) : Runnable {
    /**
     * The variant picks how the three untyped arguments are cast, so each call site must pass them
     * in the order its branch expects.
     */
    override fun run() {
        when (variant) {
            0 -> {
                val msg = one as Context
                val isScanning = two as MutableState<Boolean>
                val statusMessage = three as MutableState<String>

                // Clears the scanning flag before the error text, so the status never shows a
                // failure while still scanning.
                isScanning.value = false
                statusMessage.value = msg.getString(R.string.ble_scan_failed, code)
            }
            else -> {
                // Any variant other than 0 hands the code to a hook attempt instead of updating UI
                // state.
                EngineerHookEntry.runHookAttempt(
                    one as kotlin.jvm.internal.Ref.IntRef,
                    code,
                    two as EngineerHookEntry,
                    three as ClassLoader
                )
            }
        }
    }
}
