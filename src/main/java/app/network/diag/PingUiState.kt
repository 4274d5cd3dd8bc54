package app.network.diag

import ui.PingState

/**
 * The ping card's view of the gateway series: the gateway, the latencies in ms (null = lost),
 * min / max / average of the answered ones, the loss ratio (0..1) and the last error.
 */
data class PingUiState(
    val gatewayIp: String? = null,
    val samples: List<Float?> = emptyList(),
    val minMs: Double? = null,
    val maxMs: Double? = null,
    val avgMs: Double? = null,
    val lossRate: Double = 0.0,
    val lastError: String? = null,
) {
    /** The series' message is an error only while a gateway is pinged; disconnected, the card says so itself. */
    constructor(state: PingState) : this(state.target, state.samples.map { it.latency?.toFloat() }, state.min,
        state.max, state.average, state.lossRatio, state.message.takeIf { state.target != null })
}
