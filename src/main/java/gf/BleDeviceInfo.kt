package gf

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs shell commands for the plugin share as root (`su -c`): the files it measures lie in another
 * app's private folder. Only standard output is kept.
 */
class BleDeviceInfo {
    /** What a command left: its exit code (-1 when it did not start or end in time) and its output. */
    data class Output(val exitCode: Int, val stdout: String)

    /**
     * Runs [command] and waits at most [timeoutMs] for it; a command still running then is stopped
     * and gives no output.
     */
    fun exec(timeoutMs: Long, command: String): Output {
        val process = try {
            ProcessBuilder("su", "-c", command).redirectError(File("/dev/null")).start()
        } catch (e: IOException) {
            return Output(-1, "")
        }
        process.outputStream.close()
        var stdout = ""
        val reader = thread { stdout = process.inputStream.bufferedReader().readText() }
        if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
            return Output(-1, "")
        }
        reader.join()
        return Output(process.exitValue(), stdout)
    }
}
