package iperf

import app.iperf.IperfProgress
import app.iperf.ui.IperfSummary

/**
 * Snapshot of the client screen, holding the accumulated log text and the chart points to plot.
 */
data class IperfClientUiState(
    val running: Boolean,
    val config: IperfClientConfig,
    val summary: IperfSummary?,
    val log: String,
    val points: List<IperfPoint>,
    val progress: IperfProgress? = null,
)
