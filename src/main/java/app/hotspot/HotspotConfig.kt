/*
 * Holds hotspot settings as plain fields and converts them to and from the platform types by API
 * level. Tiramisu and up use WifiSsid objects and a bandwidth cap, S and up a map of several
 * bands, R a single band or channel. The legacy WifiConfiguration carries only SSID, password,
 * hidden flag and key management. Each level writes and reads only the fields it supports, so
 * bandwidth stays -1 below Tiramisu.
 */
package app.hotspot

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiConfiguration
import android.os.Build
import android.util.SparseIntArray
import androidx.annotation.RequiresApi

/**
 * A SoftAP configuration in a form every API level can hold: built into a [SoftApConfiguration]
 * (API 30+) or a legacy [WifiConfiguration], and read back from a [SoftApConfiguration].
 * [channel] maps each band (SoftApConfiguration.BAND_*) to its channel, 0 meaning "any".
 */
class HotspotConfig {
    var ssid: WifiSsid? = null
    var password: String? = null
    var securityType: Int = SoftApConfiguration.SECURITY_TYPE_OPEN
    var hidden: Boolean = false
    /** SoftApInfo.CHANNEL_WIDTH_*; -1 lets the driver choose. */
    var bandwidth: Int = -1
    /**
     * The default is 2.4 GHz on any channel.
     */
    var channel: SparseIntArray = SparseIntArray(1).apply { put(SoftApConfiguration.BAND_2GHZ, 0) }

    /** Uses one band only, on [channel] (0: any channel of the band). */
    fun setChannel(channel: Int, band: Int) {
        // This builds a new array rather than editing the old one, so a config with 2.4 and 5 GHz
        // ends with only band.
        this.channel = SparseIntArray(1).apply { put(band, channel) }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun toSoftApConfiguration(): SoftApConfiguration {
        val builder = SoftApConfiguration.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A null ssid passes through as null on both paths.
            builder.setWifiSsid(ssid?.toPlatform())
        } else {
            @Suppress("DEPRECATION")
            builder.setSsid(ssid?.toString())
        }
        // The builder checks password and type together and throws IllegalArgumentException on a
        // mismatch, such as SECURITY_TYPE_OPEN with a non-null password.
        builder.setPassphrase(password, securityType)
        builder.setHiddenSsid(hidden)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S the whole band-to-channel map goes in, so several bands can be set at once.
            builder.setChannels(channel)
        } else {
            // Below S only one band fits, so channelPair throws when the map holds none or
            // several.
            val (band, ch) = channelPair(channel)
            // Before S a channel of 0 is refused: the band alone lets the driver choose.
            if (ch == 0) builder.setBand(band) else builder.setChannel(ch, band)
        }
        // Below Tiramisu the bandwidth field is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) builder.setMaxChannelBandwidth(bandwidth)
        return builder.build()
    }

    @Suppress("DEPRECATION")
    fun toWifiConfiguration(): WifiConfiguration = WifiConfiguration().apply {
        // Channel, band and bandwidth are not carried into the legacy form.
        SSID = ssid?.toString()
        preSharedKey = password
        hiddenSSID = hidden
        // Any non-open security type becomes WPA2-PSK, so a WPA3-SAE setting is saved as WPA2-PSK
        // here.
        allowedKeyManagement.set(
            if (securityType == SoftApConfiguration.SECURITY_TYPE_OPEN) WifiConfiguration.KeyMgmt.NONE else WifiConfiguration.KeyMgmt.WPA2_PSK
        )
    }

    companion object {
        @RequiresApi(Build.VERSION_CODES.R)
        fun fromSoftApConfiguration(config: SoftApConfiguration): HotspotConfig = HotspotConfig().apply {
            @Suppress("DEPRECATION")
            ssid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A null platform SSID stays null.
                config.wifiSsid?.let(WifiSsid::fromPlatform)
            } else {
                config.ssid?.let { WifiSsid.fromString(it, false) }
            }
            password = config.passphrase
            securityType = config.securityType
            hidden = config.isHiddenSsid
            @Suppress("DEPRECATION")
            channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From S the full map is read, possibly with several bands.
                config.channels
            } else {
                // Below S the single band and channel are rebuilt into a one-entry map, which
                // channelPair accepts.
                SparseIntArray(1).apply { put(config.band, config.channel) }
            }
            // Below Tiramisu bandwidth keeps its default of -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bandwidth = config.maxChannelBandwidth
        }

        /** The one (band, channel) of [channels]; throws when it holds no band or several. */
        fun channelPair(channels: SparseIntArray): Pair<Int, Int> {
            // {BAND_5GHZ: 36} gives (BAND_5GHZ, 36). An empty map or two bands fail require with
            // IllegalArgumentException.
            require(channels.size() == 1) { "expected one band, got ${channels.size()}" }
            return Pair(channels.keyAt(0), channels.valueAt(0))
        }
    }
}
