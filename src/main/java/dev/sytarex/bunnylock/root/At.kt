/*
 * Talks to a modem tty node with one open, write and read cycle per command. send drains unread
 * input and writes the command, then polls available() every POLL_MS until a final result line
 * shows up or the deadline passes. ok wraps send and turns a reply without an OK line into a
 * helper failure. Nothing is held between calls.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption

import unnamed.helperFailure

/**
 * AT commands on a modem's tty node: the command goes out with a carriage return, and the reply is
 * read until a final result line (OK, ERROR, +CME ERROR, +CMS ERROR) or the timeout.
 */
object At {
    private const val POLL_MS = 20L

    fun exists(node: String): Boolean = File(node).exists()

    /** The reply's non-blank lines, trimmed, one per line; on a timeout, what came so far. */
    fun send(node: String, command: String, timeoutMs: Int = 3000): String {
        // The node is opened without creating it, so a missing node fails instead of becoming a file
        FileInputStream(node).use { input ->
            Files.newOutputStream(Paths.get(node), StandardOpenOption.WRITE).use { output ->
                // Lines left over from an earlier command or unsolicited reports are dropped
                while (input.available() > 0) input.skip(input.available().toLong())
                output.write("$command\r".toByteArray())
                output.flush()
                val reply = StringBuilder()
                // nanoTime is used because it does not jump with wall-clock changes.
                val deadline = System.nanoTime() + timeoutMs * 1_000_000L
                val buffer = ByteArray(4096)
                while (System.nanoTime() < deadline) {
                    val count = input.available()
                    if (count > 0) {
                        // Reads at most what is available and what fits in the buffer; the bytes
                        // are decoded as UTF-8.
                        reply.append(String(buffer, 0, input.read(buffer, 0, minOf(count, buffer.size))))
                        if (lines(reply).any { isFinal(it) }) break
                    } else {
                        Thread.sleep(POLL_MS)
                    }
                }
                return lines(reply).joinToString("\n")
            }
        }
    }

    /** Sends [command] and returns the reply; a reply without OK fails with the reply's text. */
    fun ok(node: String, command: String, timeoutMs: Int = 3000): String {
        val reply = send(node, command, timeoutMs)
        // OK must be a whole line, so an ERROR reply or a timeout throws. The message carries the
        // reply's lines joined by spaces.
        if (reply.lines().none { it == "OK" }) throw helperFailure(R.string.server_at_refused, command, reply.replace('\n', ' '))
        return reply
    }

    /**
     * Splitting on CR and LF and dropping empty lines turns "\r\nOK\r\n" into the single line OK.
     */
    private fun lines(text: CharSequence) = text.split('\r', '\n').map { it.trim() }.filter { it.isNotEmpty() }

    private fun isFinal(line: String) =
        line == "OK" || line == "ERROR" || line.startsWith("+CME ERROR") || line.startsWith("+CMS ERROR")
}
