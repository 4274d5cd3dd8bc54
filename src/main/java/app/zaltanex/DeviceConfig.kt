package app.zaltanex

/**
 * A SIM the band lock can target: its shown [label] and its [subscriptionId] (null: the default
 * subscription).
 */
data class DeviceConfig(
    val label: String,
    @JvmField val subscriptionId: Int?,
)
