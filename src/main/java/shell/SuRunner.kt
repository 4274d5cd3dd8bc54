/*
 * Starts su as a fresh child process for each call. run collects the command's output and error
 * into a ShellResult. isRootAvailable discards the output and reads only the exit code. shellQuote
 * builds a word that is safe to embed in the command string passed to run.
 */
package shell

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs shell commands as root through `su -c`. The exit code is the command's own, or su's when it
 * refuses the grant.
 */
class SuRunner(private val su: String = "su") {

    /**
     * Runs [command] in a root shell and waits for it to end, or at most [timeoutMs] when given: a
     * command still running then is stopped and exits -1 with no output. Without a su to start, exits
     * 127 as a shell would.
     */
    fun run(command: String, timeoutMs: Long? = null): ShellResult {
        val process = try {
            ProcessBuilder(su, "-c", command).start()
        } catch (e: IOException) {
            // A su that is missing fails at start with IOException, which is reported as exit 127
            // with the exception's text as the error.
            return ShellResult(127, "", e.message ?: "$su: not found")
        }
        // With standard input closed, a command that reads input sees its end at once rather than
        // waiting.
        process.outputStream.close()
        // Both streams are drained while waiting, so a full pipe cannot block the command.
        var error = ""
        var output = ""
        val readers = listOf(
            thread { error = process.errorStream.bufferedReader().readText() },
            thread { output = process.inputStream.bufferedReader().readText() },
        )
        // Without timeoutMs nothing bounds the wait; the join and waitFor below last as long as
        // the command runs.
        if (timeoutMs != null && !process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
            // The reader threads are not joined on this path, and whatever they collected is
            // dropped.
            return ShellResult(-1, "")
        }
        // Both readers are joined before the result is built, so output and error are complete;
        // each thread ends only at the end of its stream.
        readers.forEach { it.join() }
        return ShellResult(process.waitFor(), output, error)
    }

    /**
     * Root counts as available when su runs a command and exits 0 within [timeoutMs]; a su that is
     * still waiting (a grant prompt) by then is stopped and counts as no root.
     */
    fun isRootAvailable(timeoutMs: Long): Boolean {
        // Standard error is merged into the output and both are discarded, so no pipe can fill
        // while the wait runs.
        val process = runCatching {
            ProcessBuilder(su, "-c", "id").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        }.getOrElse { return false }
        process.outputStream.close()
        if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
            return false
        }
        // Any nonzero exit, such as su refusing the grant, counts as no root.
        return process.exitValue() == 0
    }
}

/** [text] as one single-quoted shell word; null gives the empty word. */
fun shellQuote(text: String?): String = "'" + text.orEmpty().replace("'", "'\\''") + "'"

/** What a shell command left: its exit code, its output and what it wrote to standard error. */
data class ShellResult(val exitCode: Int, val output: String, val error: String = "")
