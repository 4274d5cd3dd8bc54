/*
 * Locks LTE and NR bands and sets the NR mode by writing modem NV items as AT commands on a device
 * node, and reads them back into a JSON state. Each set method writes the band data first and the
 * enable flag last. An empty list only clears the flag, leaving the stored bands in place. getNv
 * and setNv carry all modem traffic. state rebuilds the LTE mask from its four 8-byte entries and
 * records a failing section as an error key instead of throwing.
 */
package dev.sytarex.bunnylock.root

import org.json.JSONArray
import org.json.JSONObject

import radio.Bands

/** Pixel band lock through the modem's LTE mask and NR band-list NV items. */
object Pixel {
    /** The modem's AT node; the system property `pixel.node` points it elsewhere (a machine without one). */
    val NODE: String get() = System.getProperty("pixel.node", "/dev/umts_router")

    /**
     * The 32-byte LTE mask is written and read as four NV entries of 8 bytes each, at indexes 0 to
     * 3.
     */
    private const val LTE_BITMAP_ENTRY_BYTES = 8
    private const val LTE_BITMAP_ENTRIES = 4
    private const val LTE_MASK_BYTES = LTE_BITMAP_ENTRIES * LTE_BITMAP_ENTRY_BYTES
    private const val NV_TIMEOUT_MS = 5000

    private const val LTE_BITMAP = "!SAEL3.Manual.Enabled.RFBands.BitMap"
    private const val LTE_ENABLE = "!SAEL3.Manual.Band.Select Enb/ Dis"
    private const val NR_LIST = "!NRRRC.SIM_OPERATOR_BAND_LIST"
    private const val NR_ENABLE = "!NRRRC.SIM_BASED_BAND_LIST_SUPPORT"

    fun available(): Boolean = At.exists(NODE)

    fun setLte(bands: List<Int>): JSONObject {
        if (bands.isEmpty()) {
            setNv(LTE_ENABLE, 0, byteArrayOf(0))
        } else {
            val mask = Bands.packBandMask(LTE_MASK_BYTES, bands)
            for (entry in 0 until LTE_BITMAP_ENTRIES) {
                val from = entry * LTE_BITMAP_ENTRY_BYTES
                setNv(LTE_BITMAP, entry, mask.copyOfRange(from, from + LTE_BITMAP_ENTRY_BYTES))
            }
            setNv(LTE_ENABLE, 0, byteArrayOf(1))
        }
        return JSONObject().put("lte", JSONArray(bands))
    }

    fun setNr(bands: List<Int>): JSONObject {
        if (bands.isEmpty()) {
            setNv(NR_ENABLE, 0, byteArrayOf(0))
        } else {
            // At least as many slots are written as the modem already holds, padding with 0 so
            // bands from a longer earlier list don't remain, e.g. 3 stored slots and bands [78]
            // write 78, 0, 0.
            val slots = maxOf(getNv(NR_LIST).size, bands.size)
            for (slot in 0 until slots) setNv(NR_LIST, slot, LittleEndian.u16(bands.getOrNull(slot) ?: 0))
            setNv(NR_ENABLE, 0, byteArrayOf(1))
        }
        return JSONObject().put("nr", JSONArray(bands))
    }

    fun setNrMode(sim: Int, value: String): JSONObject {
        setNv(nrModeItem(sim), 0, value.unhex())
        return JSONObject().put("nrMode", value)
    }

    /** Reads an NV item as index to hex value, with commas and spaces removed. */
    fun getNv(name: String): Map<Int, String> {
        val out = At.send(NODE, "AT+GOOGGETNV=\"$name\"", NV_TIMEOUT_MS)
        val regex = Regex("\"${Regex.escape(name)}\",\\s*(\\d+),\\s*\"([^\"]*)\"")
        // Each value becomes a plain hex string, and a repeated index keeps its last match.
        return regex.findAll(out).associate { m -> m.groupValues[1].toInt() to m.groupValues[2].replace(",", "").replace(" ", "") }
    }

    /** NR mode NV item; SIM 2 uses the DS-prefixed item. */
    private fun nrModeItem(sim: Int): String = if (sim == 2) "DS.NR.CONFIG.MODE" else "NR.CONFIG.MODE"

    /** Writes [bytes] as comma-separated hex to NV item [name] at index [start]. */
    fun setNv(name: String, start: Int, bytes: ByteArray) {
        // Each byte becomes two uppercase hex digits, e.g. bytes 1 and -1 give "01,FF".
        val hex = bytes.joinToString(",") { "%02X".format(it) }
        At.ok(NODE, "AT+GOOGSETNV=\"$name\",$start,\"$hex\"", NV_TIMEOUT_MS)
    }

    /**
     * True only when index 0 parses as hex 1; a missing index or any other value reads as false.
     */
    private fun nvFlag(item: String): Boolean = getNv(item)[0]?.toIntOrNull(16) == 1

    fun state(sim: Int): JSONObject {
        val out = JSONObject()
        runCatching {
            val locked = nvFlag(LTE_ENABLE)
            val mask = ByteArray(LTE_MASK_BYTES)
            getNv(LTE_BITMAP).forEach { (entry, hex) ->
                val len = minOf(LTE_BITMAP_ENTRY_BYTES, hex.length / 2)
                if (entry in 0 until LTE_BITMAP_ENTRIES) hex.unhex().copyInto(mask, entry * LTE_BITMAP_ENTRY_BYTES, 0, len)
            }
            out.put("lteLocked", locked).put("lte", JSONArray(Bands.unpackBits(mask)))
        }.onFailure { out.put("lteError", it.message) }
        runCatching {
            val locked = nvFlag(NR_ENABLE)
            // Slots are read in index order; values shorter than 4 hex digits and zero padding
            // slots are skipped.
            val nrBands = getNv(NR_LIST).toSortedMap().values.mapNotNull {
                if (it.length < 4) null else Reader(it.unhex()).u16().takeIf { band -> band != 0 }
            }
            out.put("nrLocked", locked).put("nr", JSONArray(nrBands)).put("nrSlots", getNv(NR_LIST).size)
        }.onFailure { out.put("nrError", it.message) }
        // The NR mode is added only if it can be read; a failure here leaves no error key.
        runCatching { getNv(nrModeItem(sim))[0]?.let { out.put("nrMode", it) } }
        return out
    }
}
