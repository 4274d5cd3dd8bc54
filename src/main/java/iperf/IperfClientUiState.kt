package iperf

import app.iperf.IperfProgress
import app.iperf.ui.IperfSummary

/**
 * Snapshot of the client screen, holding the accumulated log text and the chart points to plot. The form
 * values the screens read by name (protocol, reverse, tos, duration, parallel) are read from and
 * copied into [config], the one place the run takes them from.
 */
data class IperfClientUiState(
    val running: Boolean,
    val config: IperfClientConfig,
    val summary: IperfSummary?,
    val log: String,
    val points: List<IperfPoint>,
    val progress: IperfProgress? = null,
) {
    val protocol: IperfProtocol get() = config.protocol
    val reverse: Boolean get() = config.reverse
    /** The TOS value: the field of handler code 0 (ConfigCopier's case 0 commits it). */
    val tos: Int? get() = config.tos
    /** The test's length in seconds: the field of handler code 2. */
    val duration: Int? get() = config.durationSec
    val parallel: Int? get() = config.parallel

    /** A copy with these form values set in [config]; a null duration or parallel goes back to its default. */
    fun copy(
        protocol: IperfProtocol = this.protocol,
        reverse: Boolean = this.reverse,
        tos: Int? = this.tos,
        duration: Int? = this.duration,
        parallel: Int? = this.parallel,
    ) = copy(config = config.copy(protocol = protocol, reverse = reverse, tos = tos,
        durationSec = duration ?: IperfClientConfig().durationSec, parallel = parallel ?: IperfClientConfig().parallel))
}
