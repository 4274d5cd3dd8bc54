package app.iperf

/** How far a client test has got: seconds since it started against the seconds it was set to run. */
data class IperfProgress(
    val elapsedSec: Double,
    val durationSec: Int,
)
