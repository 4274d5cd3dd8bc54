/*
 * Holds an SSID as raw bytes, built from text or, on API 33 and up, converted to and from the
 * platform WifiSsid type; equality and hashing go by byte content.
 */
package app.hotspot

import android.os.Build
import androidx.annotation.RequiresApi

/** A Wi-Fi SSID as its raw bytes (at most 32), shown as UTF-8 text. */
class WifiSsid(val bytes: ByteArray) {

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun toPlatform(): android.net.wifi.WifiSsid = android.net.wifi.WifiSsid.fromBytes(bytes)

    /**
     * Compared by content, since ByteArray equals is by identity.
     */
    override fun equals(other: Any?) = other is WifiSsid && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()
    override fun toString() = String(bytes, Charsets.UTF_8)

    companion object {
        /** An SSID holds at most this many bytes. */
        const val MAX_BYTES = 32

        /** The UTF-8 bytes of [text]; with [truncate], cut to the first [MAX_BYTES] bytes. */
        fun fromString(text: String, truncate: Boolean): WifiSsid {
            val bytes = text.toByteArray(Charsets.UTF_8)
            // Example: text of 40 UTF-8 bytes with truncate keeps the first 32, and a character
            // whose bytes straddle the cut is split; without truncate no length is enforced.
            return WifiSsid(if (truncate && bytes.size > MAX_BYTES) bytes.copyOf(MAX_BYTES) else bytes)
        }

        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        fun fromPlatform(ssid: android.net.wifi.WifiSsid): WifiSsid = WifiSsid(ssid.bytes)
    }
}
