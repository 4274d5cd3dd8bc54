package gf

import shell.SuRunner

/**
 * Runs shell commands for the plugin share as root (`su -c`): the files it measures lie in another
 * app's private folder. Only standard output is kept.
 */
class BleDeviceInfo {
    /** What a command left: its exit code (127 when su did not start, -1 when it did not end in time) and its output. */
    data class Output(val exitCode: Int, val stdout: String)

    /**
     * Runs [command] and waits at most [timeoutMs] for it; a command still running then is stopped
     * and gives no output.
     */
    fun exec(timeoutMs: Long, command: String): Output =
        SuRunner().run(command, timeoutMs).let { Output(it.exitCode, it.output) }
}
