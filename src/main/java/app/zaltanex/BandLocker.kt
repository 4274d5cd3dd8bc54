package app.zaltanex

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.welrelor.networkhelper.xposed.logger.Logger

/**
 * Asks the engineer hook in the phone process to set the preferred network mode or to lock
 * bands. The hook answers each request with [ACTION_RESULT] sent to this app's package, with the
 * extras extra_band_lock_ok, extra_band_lock_message, extra_band_lock_process and
 * extra_band_lock_bands_hex.
 */
object BandLocker {
    const val ACTION_REQUEST = "com.welrelor.networkhelper.action.ENGINEER_BAND_LOCK"
    const val ACTION_RESULT = "com.welrelor.networkhelper.action.ENGINEER_BAND_LOCK_RESULT"
    const val EXTRA_COMMAND = "extra_command"
    const val EXTRA_NETWORK_MODE = "extra_network_mode"
    const val EXTRA_CLEAR = "extra_clear"
    const val EXTRA_BANDS = "extra_bands"
    const val EXTRA_SUB_ID = "extra_sub_id"
    const val EXTRA_TX_POWER = "extra_tx_power"
    const val EXTRA_REPLY_PACKAGE = "extra_reply_package"
    const val COMMAND_SET_NETWORK_MODE = "set_network_mode"
    const val COMMAND_LOCK_BANDS = "lock_bands"

    /** Sets the preferred network mode [mode]; a null [subId] means the default subscription. */
    @JvmStatic
    fun setNetworkMode(context: Context, mode: Int, subId: Int?, txPower: Int?) {
        send(context, request(context, COMMAND_SET_NETWORK_MODE, subId, txPower).putExtra(EXTRA_NETWORK_MODE, mode))
    }

    /**
     * Locks [bands] under the network mode [modeValue]. With [clear] the request drops every
     * earlier lock instead.
     */
    @JvmStatic
    fun lockBands(context: Context, clear: Boolean, bands: IntArray, subId: Int?, txPower: Int?, modeValue: Int) {
        send(
            context,
            request(context, COMMAND_LOCK_BANDS, subId, txPower)
                .putExtra(EXTRA_CLEAR, clear)
                .putExtra(EXTRA_BANDS, bands)
                .putExtra(EXTRA_NETWORK_MODE, modeValue),
        )
    }

    /** The selected bands of the tab: LTE reads [lteBands], NR [nrBands]; 2G/3G has none. */
    @JvmStatic
    fun bandsFor(mode: RadioMode, lteBands: Set<Int>, nrBands: Set<Int>): Set<Int> = when (mode) {
        RadioMode.LEGACY_2G3G -> emptySet()
        RadioMode.LTE -> lteBands
        RadioMode.NR5G -> nrBands
    }

    /** The network mode a band lock of the tab runs under: LTE only (11), NR only (23), GSM/UMTS (3). */
    @JvmStatic
    fun defaultModeValue(mode: RadioMode): Int = when (mode) {
        RadioMode.LEGACY_2G3G -> 3
        RadioMode.LTE -> 11
        RadioMode.NR5G -> 23
    }

    /** A numeric subscription text wins; otherwise the chosen SIM's subscription is used. */
    @JvmStatic
    fun resolveSubscription(subIdText: State<*>, device: State<*>): Int? =
        (subIdText.value as? String)?.trim()?.toIntOrNull() ?: (device.value as DeviceConfig).subscriptionId

    private fun request(context: Context, command: String, subId: Int?, txPower: Int?): Intent {
        val intent = Intent(ACTION_REQUEST)
            .putExtra(EXTRA_COMMAND, command)
            .putExtra(EXTRA_REPLY_PACKAGE, context.packageName)
        if (subId != null) intent.putExtra(EXTRA_SUB_ID, subId)
        if (txPower != null) intent.putExtra(EXTRA_TX_POWER, txPower)
        return intent
    }

    private fun send(context: Context, intent: Intent) {
        Logger.log("[APP][cmd] send ${intent.getStringExtra(EXTRA_COMMAND)} extras=${intent.extras?.keySet()}")
        context.sendBroadcast(intent)
    }
}
