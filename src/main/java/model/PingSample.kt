package model

/** One ping of the gateway: when it was sent, and its round-trip time in milliseconds, null when lost. */
data class PingSample(
    val timeMs: Long,
    val latency: Double?,
)
