package iperf

/**
 * What the client form sets for one iperf3 test. A null option is left out of the command line, so iperf3
 * uses its own default; bandwidth applies to UDP only.
 */
data class IperfClientConfig(
    val host: String = "",
    val port: Int = 5201,
    val durationSec: Int = 10,
    val parallel: Int = 1,
    val reverse: Boolean = false,
    val protocol: IperfProtocol = IperfProtocol.TCP,
    /** Target bitrate in iperf3's notation, such as "10M". */
    val bandwidth: String? = null,
    /** Buffer length in iperf3's notation, such as "128K". */
    val length: String? = null,
    /** Socket buffer size in iperf3's notation, such as "256K". */
    val window: String? = null,
    val omitSec: Int? = null,
    val mss: Int? = null,
    val tos: Int? = null,
    val bindAddress: String? = null,
    /** Further iperf3 options, separated by blanks. */
    val extraArgs: String = "",
)
