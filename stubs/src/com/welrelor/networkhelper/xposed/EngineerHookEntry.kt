package com.welrelor.networkhelper.xposed

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import app.zaltanex.BandLocker
import com.welrelor.networkhelper.xposed.logger.Logger
import java.math.BigInteger

/**
 * Stand-in for the Xposed hook that runs inside the phone process and carries out
 * [BandLocker]'s requests there (no Xposed host or phone process here). It receives the request
 * broadcast and answers with the result broadcast built from the request itself. A request is
 * refused when its subscription is not active, when it has no network mode, or, for a lock, when
 * a band lies outside the mask's 1..[MASK_BITS]; a lock reports its bands as a hex mask (bit b-1
 * for band b).
 */
class EngineerHookEntry : BroadcastReceiver() {
    /** Registers this hook for [BandLocker.ACTION_REQUEST] in [context]'s process. */
    fun install(context: Context) {
        ContextCompat.registerReceiver(context, this, IntentFilter(BandLocker.ACTION_REQUEST), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != BandLocker.ACTION_REQUEST) return
        val subId = if (intent.hasExtra(BandLocker.EXTRA_SUB_ID)) intent.getIntExtra(BandLocker.EXTRA_SUB_ID, -1) else null
        val mode = intent.getIntExtra(BandLocker.EXTRA_NETWORK_MODE, -1)
        val lock = intent.getStringExtra(BandLocker.EXTRA_COMMAND) == BandLocker.COMMAND_LOCK_BANDS
        val clear = intent.getBooleanExtra(BandLocker.EXTRA_CLEAR, false)
        val bands = intent.getIntArrayExtra(BandLocker.EXTRA_BANDS) ?: IntArray(0)
        val refusal = when {
            subId != null && context.getSystemService(SubscriptionManager::class.java)!!.getActiveSubscriptionInfo(subId) == null ->
                "subscription $subId is not active"
            mode < 0 -> "no network mode"
            lock -> bands.firstOrNull { it !in 1..MASK_BITS }?.let { "band $it outside 1..$MASK_BITS" }
            else -> null
        }
        val ok = refusal == null
        val message = refusal ?: when {
            !lock -> "network mode $mode"
            clear -> "locks cleared, network mode $mode"
            else -> "${bands.size} bands locked, network mode $mode"
        }
        val bandsHex = if (ok && lock && !clear) bands.fold(BigInteger.ZERO) { mask, band -> mask.setBit(band - 1) }.toString(16) else ""
        Logger.log("[HOOK] ${intent.getStringExtra(BandLocker.EXTRA_COMMAND)} ok=$ok $message")
        context.sendBroadcast(
            Intent(BandLocker.ACTION_RESULT)
                .setPackage(intent.getStringExtra(BandLocker.EXTRA_REPLY_PACKAGE))
                .putExtra("extra_band_lock_ok", ok)
                .putExtra("extra_band_lock_message", message)
                .putExtra("extra_band_lock_process", Application.getProcessName())
                .putExtra("extra_band_lock_bands_hex", bandsHex),
        )
    }

    companion object {
        const val MASK_BITS = 256

        /**
         * One attempt to put [entry] in place: it records [attempt] in [attempts] and installs the
         * entry in the application that [classLoader] sees, if that application is up yet.
         */
        @JvmStatic
        fun runHookAttempt(attempts: kotlin.jvm.internal.Ref.IntRef, attempt: Int, entry: EngineerHookEntry, classLoader: ClassLoader) {
            attempts.element = attempt
            val application = Class.forName("android.app.ActivityThread", false, classLoader)
                .getMethod("currentApplication").invoke(null) as Application?
            if (application != null) entry.install(application)
            Logger.log("[HOOK] attempt $attempt installed=${application != null}")
        }
    }
}
