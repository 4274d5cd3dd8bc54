package app.network.diag

/**
 * The Wi-Fi tuning card: whether root allows tuning ([supported]), a root command is running
 * ([busy]), and which mode is on: turbo (the client link's low-latency mode) or hotspot-only (client
 * Wi-Fi off, the radio left to the hotspot). [message] tells why tuning is off or what failed.
 */
data class WifiTuningState(
    @JvmField val supported: Boolean = false,
    @JvmField val busy: Boolean = false,
    @JvmField val turboEnabled: Boolean = false,
    @JvmField val hotspotOnly: Boolean = false,
    @JvmField val message: WifiTurboUiState? = null,
)

/** A message of the tuning card: a string resource and its format arguments. */
data class WifiTurboUiState(@JvmField val messageRes: Int, @JvmField val formatArgs: List<String> = emptyList())
