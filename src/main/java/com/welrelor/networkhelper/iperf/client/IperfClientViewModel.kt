package com.welrelor.networkhelper.iperf.client

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.iperf.IperfProgress
import app.iperf.ui.IperfRunOutput
import app.iperf.ui.IperfSummary
import com.welrelor.networkhelper.iperf.IperfNative
import iperf.IPERF_LOG_MAX_CHARS
import iperf.IperfClientConfig
import iperf.IperfClientUiState
import iperf.IperfLineForwarder
import iperf.IperfPoint
import iperf.IperfProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Runs iperf3 client tests with the config the form edits, one at a time. While a test runs, [uiState]
 * gets its output lines and progress; at its end, the summary and the throughput of each interval, both
 * read from iperf3's JSON report. A run that fails ends with a summary holding only the error.
 */
class IperfClientViewModel : ViewModel() {
    val uiState = MutableStateFlow(IperfClientUiState(false, IperfClientConfig(), null, "", emptyList()))

    /** Whether a test runs and whether its stop was already asked for; read and set under [Session.lock]. */
    class Session {
        val lock = Any()
        var running = false
        var stopRequested = false
    }

    val session = Session()

    fun updateConfig(transform: (IperfClientConfig) -> IperfClientConfig) {
        uiState.update { it.copy(config = transform(it.config)) }
    }

    /** Starts a test with the current config; does nothing while one runs. */
    fun start() {
        synchronized(session.lock) {
            if (session.running) return
            session.running = true
            session.stopRequested = false
        }
        val config = uiState.value.config
        uiState.update {
            it.copy(running = true, summary = null, log = "", points = emptyList(),
                progress = IperfProgress(0.0, config.durationSec))
        }
        viewModelScope.launch(Dispatchers.IO) {
            val startedAt = System.nanoTime()
            val ticker = launch {
                while (isActive) {
                    delay(500)
                    val elapsed = (System.nanoTime() - startedAt) / 1e9
                    uiState.update { it.copy(progress = IperfProgress(elapsed, config.durationSec)) }
                }
            }
            val result = runCatching {
                IperfNative.runClient(commandLine(config), IperfLineForwarder { line ->
                    uiState.update { it.copy(log = (it.log + line + "\n").takeLast(IPERF_LOG_MAX_CHARS)) }
                })
            }
            ticker.cancel()
            val (summary, points) = result.fold(
                { report(it, config) },
                { summaryOf(config, error = it.message ?: it.toString()) to emptyList() })
            synchronized(session.lock) { session.running = false }
            uiState.update { it.copy(running = false, summary = summary, points = points) }
        }
    }

    /** Ends the running test; only the first call for a test does anything. */
    fun stop() {
        val shouldStop = session.run {
            // The check and set happen under one lock, so only one caller flips
            // stopRequested and goes on to native stop(). Later calls do nothing.
            synchronized(lock) {
                if (running && !stopRequested) {
                    stopRequested = true
                    true
                } else false
            }
        }
        if (shouldStop) {
            // update appends to the latest log, so a concurrent state update is not lost.
            uiState.update { it.copy(log = (it.log + "Stop requested -> native stop()\n").takeLast(IPERF_LOG_MAX_CHARS)) }
            // Native stop runs outside the lock.
            IperfNative.stop()
        }
    }

    companion object {
        /** iperf3's arguments for [config]; the report is JSON (-J). */
        internal fun commandLine(config: IperfClientConfig): List<String> = buildList {
            addAll(listOf("-c", config.host, "-p", config.port.toString(), "-t", config.durationSec.toString(),
                "-P", config.parallel.toString(), "-J"))
            if (config.reverse) add("-R")
            if (config.protocol == IperfProtocol.UDP) {
                add("-u")
                config.bandwidth?.let { addAll(listOf("-b", it)) }
            }
            config.length?.let { addAll(listOf("-l", it)) }
            config.window?.let { addAll(listOf("-w", it)) }
            config.omitSec?.let { addAll(listOf("-O", it.toString())) }
            config.mss?.let { addAll(listOf("-M", it.toString())) }
            config.tos?.let { addAll(listOf("-S", it.toString())) }
            config.bindAddress?.let { addAll(listOf("-B", it)) }
            addAll(config.extraArgs.split(' ', '\t').filter { it.isNotEmpty() })
        }

        /**
         * The summary and interval points of a finished run. Without a JSON report, or with an "error" in
         * it, the summary holds the error: iperf3's own message, else the last line it printed.
         */
        internal fun report(output: IperfRunOutput, config: IperfClientConfig): Pair<IperfSummary, List<IperfPoint>> {
            val json = output.jsonText?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: return summaryOf(config, error = output.rawText.lines().lastOrNull { it.isNotBlank() }
                    ?: "no output") to emptyList()
            val error = json.optString("error").takeIf { it.isNotEmpty() }
            val intervals = json.optJSONArray("intervals")
            val points = (0 until (intervals?.length() ?: 0)).mapNotNull { i ->
                val sum = intervals!!.getJSONObject(i).optJSONObject("sum") ?: return@mapNotNull null
                IperfPoint(sum.optDouble("end"), sum.optDouble("bits_per_second") / 1e6)
            }
            val end = json.optJSONObject("end")
            // TCP reports sum_sent and sum_received; a UDP report may have only sum, which then holds
            // the receiver's jitter and loss
            val sent = end?.optJSONObject("sum_sent") ?: end?.optJSONObject("sum")
            val received = end?.optJSONObject("sum_received") ?: end?.optJSONObject("sum")
            val summary = summaryOf(config, error = error).copy(
                seconds = sent?.optDouble("seconds")?.takeUnless { it.isNaN() } ?: config.durationSec.toDouble(),
                senderMbps = sent?.mbps(),
                receiverMbps = received?.mbps(),
                jitterMs = if (config.protocol == IperfProtocol.UDP) received?.optDouble("jitter_ms")?.takeUnless { it.isNaN() } else null,
                lostPercent = if (config.protocol == IperfProtocol.UDP) received?.optDouble("lost_percent")?.takeUnless { it.isNaN() } else null,
            )
            return summary to points
        }

        private fun JSONObject.mbps(): Double? = optDouble("bits_per_second").takeUnless { it.isNaN() }?.div(1e6)

        private fun summaryOf(config: IperfClientConfig, error: String?) = IperfSummary(
            config.protocol, config.durationSec.toDouble(), config.parallel, config.reverse, error = error)
    }
}
