/*
 * Holds the tuning card's state and runs its root commands on one queue. Each toggle marks the
 * card busy at once and then queues its command behind any earlier one. The current mode is read
 * from uiState only when the command runs. pending counts queued commands, so busy clears only
 * when the last one ends.
 */
package com.welrelor.networkhelper.viewmodel.wifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.diag.WifiTuningState
import app.network.diag.WifiTurboUiState
import com.welrelor.networkhelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import shell.SuRunner

/**
 * Switches the Wi-Fi tuning modes as root: turbo runs `cmd wifi force-low-latency-mode`, hotspot-only
 * turns client Wi-Fi off with `cmd wifi set-wifi-enabled`. Tuning is offered only when su grants root.
 */
class WifiTuningViewModel(val su: SuRunner = SuRunner()) : ViewModel() {
    val uiState = MutableStateFlow(WifiTuningState())

    /** Root commands run one at a time, in the order they were asked for. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val commands = Dispatchers.IO.limitedParallelism(1)

    /** Commands asked for and not yet done; the card is busy while any is. */
    private val pending = AtomicInteger()

    init {
        viewModelScope.launch(commands) { checkRoot() }
    }

    /** Root availability decides both support and whether the no-root message is shown. */
    fun checkRoot() {
        val available = su.isRootAvailable(800)
        uiState.update {
            it.copy(supported = available, message = if (available) null else WifiTurboUiState(R.string.wifi_turbo_no_root_disabled))
        }
    }

    fun toggleTurbo() = toggle({ it.turboEnabled }, { s, on -> s.copy(turboEnabled = on) }) { on ->
        "cmd wifi force-low-latency-mode " + if (on) "enabled" else "disabled"
    }

    /**
     * Inverted: turning hotspot-only on sends disabled, which turns client Wi-Fi off.
     */
    fun toggleHotspotOnly() = toggle({ it.hotspotOnly }, { s, on -> s.copy(hotspotOnly = on) }) { on ->
        "cmd wifi set-wifi-enabled " + if (on) "disabled" else "enabled"
    }

    /** Flips one mode: the command for the new value runs as root, and only its success flips the mode. */
    private fun toggle(isOn: (WifiTuningState) -> Boolean, set: (WifiTuningState, Boolean) -> WifiTuningState, command: (Boolean) -> String) {
        pending.incrementAndGet()
        uiState.update { it.copy(busy = true) }
        viewModelScope.launch(commands) {
            // Two quick taps run as two flips in turn. The second reads the mode the first left,
            // so it flips the mode back if the first succeeded.
            val on = !isOn(uiState.value)
            val result = su.run(command(on))
            // Example: two queued toggles lift pending to 2. The first to end leaves 1 and keeps
            // busy true; the second leaves 0 and clears busy.
            val busy = pending.decrementAndGet() > 0
            uiState.update {
                // On failure the mode is kept. The message carries the error text, or else the
                // output, trimmed; if both are blank it reads, for example, "exit 1".
                if (result.exitCode == 0) set(it, on).copy(busy = busy, message = null)
                else it.copy(busy = busy, message = WifiTurboUiState(R.string.wifi_turbo_failed,
                    listOf((result.error.ifBlank { result.output }).trim().ifBlank { "exit ${result.exitCode}" })))
            }
        }
    }
}
