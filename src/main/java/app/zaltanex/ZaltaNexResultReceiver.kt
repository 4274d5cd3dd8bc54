package app.zaltanex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState

class ZaltaNexResultReceiver(
    private val okLabel: String,
    private val failedLabel: String,
    private val locked: MutableState<Boolean>,
    private val result: MutableState<String>,
    private val process: MutableState<String>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Ignores any broadcast whose action is not the band lock result.
        if (intent == null || intent.action != BandLocker.ACTION_RESULT) return
        val ok = intent.getBooleanExtra("extra_band_lock_ok", false)
        Log.i(
            "NetworkHelper999",
            "[APP][cmd] received result ok=$ok extras=${intent.extras?.keySet()}"
        )
        // Once a success is stored, later failures are dropped, so a failing reply cannot
        // overwrite an earlier success.
        if (ok || !locked.value) {
            if (ok) {
                locked.value = true
            }

            val message = intent.getStringExtra("extra_band_lock_message").orEmpty()
            val processName = intent.getStringExtra("extra_band_lock_process").orEmpty()
            val bandsHex = intent.getStringExtra("extra_band_lock_bands_hex").orEmpty()
            // For example, a success with message "done" gives the lock label, then " · done".
            result.value = (
                    if (ok) okLabel else failedLabel
                    ) + if (!message.isBlank()) " \u00b7 $message" else ""
            // A blank process name shows as "-".
            process.value =
                if (processName.isBlank()) "-" else processName
            // A non-blank hex mask is added after the message, as " · hex=…".
            if (!bandsHex.isBlank()) {
                result.value = result.value + " · hex=$bandsHex"
            }
        }
    }
}
