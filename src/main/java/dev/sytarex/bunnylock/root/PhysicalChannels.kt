/*
 * Reads the telephony registry dump through a shell and returns the LTE and NR cells listed for
 * one SIM slot as JSON carriers. report finds the config list that follows the matching Phone Id
 * line and splits it into entries. carrierOf reads each entry's fields through field, dropping
 * other network types and sentinel or non-positive values.
 */
package dev.sytarex.bunnylock.root

import org.json.JSONArray
import org.json.JSONObject

/** Per-SIM LTE/NR cells the radio is currently serving, read from dumpsys telephony.registry. */
object PhysicalChannels {
    private const val CHANNEL_UNKNOWN = Int.MAX_VALUE.toLong()
    private const val PCI_UNKNOWN = -1

    private const val CONFIGS_PREFIX = "mPhysicalChannelConfigs="
    private const val PHONE_PREFIX = "Phone Id="

    fun report(slot: Int): JSONObject {
        val dump = Sys.sh("dumpsys telephony.registry").lineSequence().map { it.trim() }
        var phone: Int? = null
        var configs: String? = null
        for (line in dump) {
            if (line.startsWith(PHONE_PREFIX)) phone = line.substringAfter(PHONE_PREFIX).toIntOrNull()
            // Phone Id lines update phone before this check, so a config line counts only after
            // the slot's own Phone Id line, and the first match ends the scan.
            val found = line.substringAfter(CONFIGS_PREFIX).takeIf { line.startsWith(CONFIGS_PREFIX) && phone == slot }
            if (found != null) {
                configs = found
                break
            }
        }
        val carriers = JSONArray()
        configs?.let {
            val body = it
            // Stripping "[{" and "}]" lets the split on "}, {" give bare entries, e.g. "[{a},
            // {b}]" yields "a" and "b"; text without both brackets is split as is.
            val list = if (body.length >= 4 && body.startsWith("[{") && body.endsWith("}]")) body.substring(2, body.length - 2) else body
            for (entry in list.split("}, {")) carrierOf(entry)?.let(carriers::put)
        }
        return JSONObject().put("carriers", carriers)
    }

    private fun carrierOf(entry: String): JSONObject? {
        val kind = field(entry, "mNetworkType")
        val rat = when (kind) { "NR" -> "NR"; "LTE", "LTE_CA" -> "LTE"; else -> return null }
        val carrier = JSONObject()
            .put("rat", rat)
            .put("primary", field(entry, "mConnectionStatus") == "PrimaryServing")
        // Channel 0, negatives and Int.MAX_VALUE, which marks an unknown channel, are left out.
        field(entry, "mDownlinkChannelNumber")?.toLongOrNull()?.takeIf { it in 1 until CHANNEL_UNKNOWN }?.let { carrier.put("channel", it) }
        field(entry, "mPhysicalCellId")?.toIntOrNull()?.takeIf { it != PCI_UNKNOWN }?.let { carrier.put("pci", it) }
        field(entry, "mBand")?.toIntOrNull()?.takeIf { it > 0 }?.let { carrier.put("band", it) }
        field(entry, "mCellBandwidthDownlinkKhz")?.toIntOrNull()?.takeIf { it > 0 }?.let { carrier.put("bandwidth", it) }
        return carrier
    }

    private fun field(text: String, name: String): String? =
        Regex("""\b$name=([^,\[]*)""").find(text)?.groupValues?.get(1)
}
