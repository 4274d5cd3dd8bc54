/*
 * Unlike the bundled library, runs here need an iperf3 program on the PATH: without one,
 * ProcessBuilder.start throws IOException, which ends every run before any line is read.
 */
package com.welrelor.networkhelper.iperf

import app.iperf.ui.IperfRunOutput
import java.io.IOException
import java.util.Collections

/**
 * Stand-in for the app's JNI binding to a bundled native iperf3 library, which is not in the repository.
 * Each run hands the work to the `iperf3` program on the PATH as a child process and passes every line it
 * prints to the caller's [StreamCallback]; [stop] ends the runs in progress.
 */
object IperfNative {
    /** Receives each output line of a run as it is printed. */
    interface StreamCallback {
        fun onLine(line: String)
    }

    private val running: MutableSet<Process> = Collections.synchronizedSet(HashSet())

    /**
     * Serves iperf3 tests on [port] until [stop] and returns iperf3's exit status. A server that ends by
     * itself with a non-zero exit throws an IOException carrying iperf3's error line.
     */
    fun runServerStream(port: Int, callback: StreamCallback): Int {
        return run(listOf("iperf3", "-s", "-p", port.toString(), "--forceflush"), callback, null, failOnExit = true)
    }

    /**
     * Runs one client test with iperf3's command-line [args] (without the program name). rawText holds
     * every line; jsonText holds the same text when the run printed JSON (`-J`), else null.
     */
    internal fun runClient(args: List<String>, callback: StreamCallback): IperfRunOutput {
        val output = StringBuilder()
        run(listOf("iperf3") + args, callback, output, failOnExit = false)
        val text = output.toString()
        val json = text.trimStart().takeIf { it.startsWith("{") }
        return IperfRunOutput(text, json)
    }

    /** Ends every run in progress; each returns once its process has exited. */
    fun stop() {
        // Taken off the set first, so each run sees its end as requested
        val stopped = synchronized(running) { running.toList().also { running.clear() } }
        stopped.forEach { it.destroy() }
    }

    /** Runs [command], adding its output to [text] when given, and returns its exit status. */
    private fun run(command: List<String>, callback: StreamCallback, text: StringBuilder?, failOnExit: Boolean): Int {
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        running.add(process)
        var errorLine: String? = null
        try {
            try {
                process.inputStream.bufferedReader().useLines { lines ->
                    for (line in lines) {
                        text?.append(line)?.append('\n')
                        if (line.startsWith("iperf3: error")) errorLine = line
                        callback.onLine(line)
                    }
                }
            } catch (e: IOException) {
                // Ending the process closes its output; only a run that stop() did not end fails on it
                if (running.contains(process)) throw e
            }
            val exit = process.waitFor()
            // A process that stop() ended is no longer in the set: that is a normal end
            if (failOnExit && exit != 0 && running.contains(process)) {
                throw IOException(errorLine ?: "iperf3 exited with $exit")
            }
            return exit
        } finally {
            running.remove(process)
            process.destroy()
        }
    }
}
