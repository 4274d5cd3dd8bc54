package app.hotspot2

/** Where Wi-Fi tethering stands: off, asked to start, up (a Wi-Fi interface is tethered), asked to stop. */
enum class HotspotPhase { IDLE, STARTING, RUNNING, STOPPING }

/**
 * What the hotspot screen shows: the tethering phase, the live SoftAP configuration read back
 * (ssid, password, band, channel, bandwidth), the channels the driver offers, the tethered
 * interfaces, and three texts: [statusMessage] for the user, [errorMessage] for the last failure and
 * [debugMessage] for the last event.
 */
data class HotspotUiState(
    val phase: HotspotPhase = HotspotPhase.IDLE,
    val ssid: String? = null,
    val password: String? = null,
    val expectedBand: Int? = null,
    val expectedChannel: Int? = null,
    val bandwidth: Int? = null,
    val channels: List<Int> = emptyList(),
    val tetheredInterfaces: List<String> = emptyList(),
    val isApplying: Boolean = false,
    val statusMessage: String? = null,
    @JvmField val errorMessage: String? = null,
    val debugMessage: String? = null,
) {
    /** This state with a tethering outcome: [phase] (null keeps the current one), the error and the event. */
    fun withOutcome(phase: HotspotPhase?, errorMessage: String?, debugMessage: String?): HotspotUiState =
        copy(phase = phase ?: this.phase, errorMessage = errorMessage, debugMessage = debugMessage)
}
