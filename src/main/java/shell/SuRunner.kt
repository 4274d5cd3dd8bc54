package shell

import java.util.concurrent.TimeUnit

/**
 * Runs shell commands as root through `su -c`. Standard error is merged into the output, and the exit
 * code is the command's own, or su's when it refuses the grant.
 */
class SuRunner(private val su: String = "su") {

    /** Runs [command] in a root shell and waits for it to end. */
    fun run(command: String): ShellResult {
        val process = ProcessBuilder(su, "-c", command).redirectErrorStream(true).start()
        process.outputStream.close()
        // The output is drained before waiting, so a full pipe cannot block the command.
        val output = process.inputStream.bufferedReader().readText()
        return ShellResult(process.waitFor(), output)
    }

    /**
     * Root counts as available when su runs a command and exits 0 within [timeoutMs]; a su that is
     * still waiting (a grant prompt) by then is stopped and counts as no root.
     */
    fun isRootAvailable(timeoutMs: Long): Boolean {
        val process = runCatching {
            ProcessBuilder(su, "-c", "id").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        }.getOrElse { return false }
        process.outputStream.close()
        if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
            return false
        }
        return process.exitValue() == 0
    }
}

/** What a shell command left: its exit code and its output (standard error merged in). */
data class ShellResult(val exitCode: Int, val output: String)
