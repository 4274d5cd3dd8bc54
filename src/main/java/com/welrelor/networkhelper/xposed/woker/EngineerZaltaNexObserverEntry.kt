/*
 * Turns a band-lock readback into a log line and an explicit broadcast to the app package.
 * emitZaltaNexStateResult builds a summary from the source, status and requested bands, logs it
 * with the raw bytes, and sends it. describeBundle and getByteArraySafe read reply bundles without
 * letting a bad value throw. pendingReplyHandlers is a synchronized set: single adds and removes
 * lock it, but iterating over it needs the caller to hold that lock.
 */
package com.welrelor.networkhelper.xposed.woker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.zaltanex.BandLocker
import com.welrelor.networkhelper.xposed.logger.Logger
import dev.sytarex.bunnylock.root.hex
import java.util.Collections

/**
 * The engineer-mode band-lock observer inside the hooked radio process: it keeps the reply handlers
 * of the ISubsysRadio requests it sent, and reports each band-lock readback to the app as an
 * ENGINEER_BAND_LOCK_RESULT broadcast.
 */
class EngineerZaltaNexObserverEntry {
    /** One band as the modem encodes it, with the text shown for it ("n78", "B3"). */
    data class EncodedBand(val display: String?)

    /** What a band-lock request asked for. */
    data class ZaltaNexArgs(val bands: List<EncodedBand>)

    /** Reply handlers still waiting for their answer; each removes itself when it has one. */
    val pendingReplyHandlers: MutableSet<Handler> = Collections.synchronizedSet(LinkedHashSet())

    /** "{key=value, ...}" of a bundle, byte arrays in hex; "null" for none. */
    fun describeBundle(bundle: Bundle?): String {
        if (bundle == null) return "null"
        /**
         * Keys are sorted so the same bundle always logs the same text. Any exception while
         * reading gives "{unreadable: ClassName}" instead of escaping.
         */
        return runCatching {
            // Null values print as "null". Byte arrays print as hex, so bytes 0x0a 0xff show as
            // "0aff".
            bundle.keySet().sorted().joinToString(prefix = "{", postfix = "}") { key ->
                @Suppress("DEPRECATION")
                val value = bundle.get(key)
                "$key=" + if (value is ByteArray) hex(value) else value.toString()
            }
        }.getOrElse { "{unreadable: ${it.javaClass.simpleName}}" }
    }

    /** The byte array under [key], or null when the bundle has none or cannot be read. */
    fun getByteArraySafe(bundle: Bundle?, key: String): ByteArray? = runCatching { bundle?.getByteArray(key) }.getOrNull()

    /**
     * Logs the readback and broadcasts it to the app: whether the lock took (status 0), the status
     * and where it came from, the requested bands in display order, this process, and the modem's
     * band bytes in hex.
     */
    fun emitZaltaNexStateResult(ctx: Context, ok: Boolean, status: Int, bytes: ByteArray?, args: ZaltaNexArgs, src: String) {
        val requested = args.bands.sortedWith(EncodedBandComparator()).mapNotNull { it.display }
        // Example: source "X", status 0 and two named bands give "X status=0 bands=" followed by
        // the two names joined by a comma. With no named bands, the bands part is left out.
        val message = "$src status=$status" + if (requested.isEmpty()) "" else " bands=" + requested.joinToString(",")
        Logger.log("[OBS][result] ok=$ok $message hex=${bytes?.let(::hex).orEmpty()}")
        // setPackage makes the intent explicit, so only the app package receives it.
        val intent = Intent(BandLocker.ACTION_RESULT)
            .setPackage("com.welrelor.networkhelper")
            .putExtra("extra_band_lock_ok", ok)
            .putExtra("extra_band_lock_message", message)
            .putExtra("extra_band_lock_process", ctx.applicationInfo?.processName ?: ctx.packageName)
            .putExtra("extra_band_lock_bands_hex", bytes?.let(::hex).orEmpty())
        ctx.sendBroadcast(intent)
    }
}
