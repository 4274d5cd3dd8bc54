package ui

import model.PingSample

/**
 * The gateway ping series as shown: the target, the kept samples, min / max / average of the answered ones
 * (null when none was answered), the share of lost samples, and a message on disconnection or timeout.
 */
data class PingState(
    val target: String? = null,
    val samples: List<PingSample> = emptyList(),
    val min: Double? = null,
    val max: Double? = null,
    val average: Double? = null,
    val lossRatio: Double = 0.0,
    val message: String? = null,
)
