/*
 * Declares the native QRTR open, transact and close calls, and worded runs them so that an
 * IOException in the native message format becomes a localized HelperFailure naming the failed
 * step.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import java.io.IOException

import text.LocalizedText

/** Native QRTR socket calls, with their failures reworded for the user. */
object Qrtr {
    @JvmStatic
    external fun open(service: Int, timeoutMs: Int): Int
    @JvmStatic
    external fun transact(fd: Int, request: ByteArray, timeoutMs: Int): ByteArray
    @JvmStatic
    external fun close(fd: Int)

    /** Native step names, as reported in "qrtr:<step>:<errno>:<detail>" messages, mapped to their descriptions. */
    private val STEPS = mapOf(
        "lookup" to R.string.qrtr_lookup,
        "socket" to R.string.qrtr_socket,
        "connect" to R.string.qrtr_connect,
        "length" to R.string.qrtr_length,
        "send" to R.string.qrtr_send,
        "timeout" to R.string.qrtr_timeout,
        "wait" to R.string.qrtr_wait,
        "recv" to R.string.qrtr_recv,
    )

    private fun reword(cause: IOException): Exception {
        val parts = cause.message.orEmpty().split(':', limit = 4)
        // A message whose second field is not a known step is rethrown unchanged.
        val step = parts.getOrNull(1)?.let { STEPS[it] } ?: return cause
        // All four fields and the "qrtr" tag are needed; e.g. "qrtr:connect:111:refused" gives the
        // connect description with "refused, errno 111". The split limit of 4 keeps colons inside
        // the detail.
        return if (parts.size >= 4 && parts[0] == "qrtr") {
            HelperFailure(LocalizedText(R.string.qrtr_failed, LocalizedText(step), "${parts[3]}, errno ${parts[2]}"))
        } else {
            cause
        }
    }

    /**
     * Only IOException is reworded; other exceptions pass through untouched.
     */
    fun <T> worded(block: () -> T): T =
        try { block() } catch (cause: IOException) { throw reword(cause) }
}
