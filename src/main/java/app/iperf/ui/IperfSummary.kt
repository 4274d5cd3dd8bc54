/*
 * Holds one run's settings and measured results; each result field and the error default to null
 * when absent.
 */
package app.iperf.ui

import iperf.IperfProtocol

data class IperfSummary(
    val protocol: IperfProtocol,
    val seconds: Double,
    val parallel: Int,
    val reverse: Boolean,
    val senderMbps: Double? = null,
    val receiverMbps: Double? = null,
    val jitterMs: Double? = null,
    val lostPercent: Double? = null,
    val error: String? = null,
)
