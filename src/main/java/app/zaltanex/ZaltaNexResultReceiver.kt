package app.zaltanex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState

class ZaltaNexResultReceiver(
    private val zaltaNexLabel: String,
    private val bandUnlockLabel: String,
    private val buckets: MutableState<Boolean>,
    private val powerLevels: MutableState<String>,
    private val selectedBandSet: MutableState<String>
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
        if (ok || !buckets.value) {
            if (ok) {
                buckets.value = true
            }

            val message = intent.getStringExtra("extra_band_lock_message").orEmpty()
            val process = intent.getStringExtra("extra_band_lock_process").orEmpty()
            val bandsHex = intent.getStringExtra("extra_band_lock_bands_hex").orEmpty()
            // For example, a success with message "done" gives the lock label, then " · done".
            powerLevels.value = (
                    if (ok) zaltaNexLabel else bandUnlockLabel
                    ) + if (!message.isBlank()) " \u00b7 $message" else ""
            // A blank process name shows as "-".
            selectedBandSet.value =
                if (process.isBlank()) "-" else process
            // A non-blank hex mask is added after the message, as " · hex=…".
            if (!bandsHex.isBlank()) {
                powerLevels.value = powerLevels.value + " · hex=$bandsHex"
            }
        }
    }
}
