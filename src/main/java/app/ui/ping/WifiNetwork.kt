package app.ui.ping

/**
 * One access point of a Wi-Fi scan: its name (blank when hidden), BSSID, centre frequency and
 * channel, channel width in MHz (null when the scan gives none), level in dBm, and whether the phone
 * is connected to it.
 */
data class WifiNetwork(
    val ssid: String,
    val bssid: String?,
    val frequency: Int,
    val channel: Int,
    val channelWidth: Int?,
    val level: Int,
    val band: WifiBand,
    val connected: Boolean,
)
