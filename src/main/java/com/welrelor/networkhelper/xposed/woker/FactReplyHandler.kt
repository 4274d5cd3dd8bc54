/*
 * Handles replies delivered on the given looper and logs each message's what, arg1, arg2 and
 * bundle. A message counts as a readback when what is 1004 or 1002, or when its data carries a
 * keyByteArray entry. For a readback, the result status and key bytes go to
 * entry.emitZaltaNexStateResult together with the args and a source label. After every message the
 * handler removes itself from entry.pendingReplyHandlers.
 */
package com.welrelor.networkhelper.xposed.woker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.welrelor.networkhelper.xposed.logger.Logger

// Receives ISubsysRadio replies and reports the band lock readback

class FactReplyHandler(
    private val src: String,
    private val entry: EngineerZaltaNexObserverEntry,
    private val ctx: Context,
    private val args: EngineerZaltaNexObserverEntry.ZaltaNexArgs,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        try {
            // A bundle whose keys can't be read counts as empty, so detection then rests only on
            // the what codes.
            val keys = runCatching { msg.data.keySet() }.getOrDefault(emptySet())
            Logger.log("[OBS][subsys][reply] source=$src what=${msg.what} arg1=${msg.arg1} arg2=${msg.arg2} data=${entry.describeBundle(msg.data)}")
            if (msg.what == 1004 || msg.what == 1002 || keys.contains("keyByteArray")) {
                // A missing or unreadable result gives -1 and is reported as failure, because only
                // 0 counts as success.
                val okStatus = runCatching { msg.data.getInt("result", -1) }.getOrDefault(-1)
                val keyArr = entry.getByteArraySafe(msg.data, "keyByteArray")
                entry.emitZaltaNexStateResult(
                    ctx,
                    okStatus == 0,
                    okStatus,
                    keyArr,
                    args,
                    "ISubsysRadio $src readback"
                )
            }
        } finally {
            // The removal sits in finally, so it still happens if logging or emitting throws.
            entry.pendingReplyHandlers.remove(this)
        }
    }
}
