/*
 * Turns one JSON carrier-aggregation report into an LteCaInfo for the given SIM slot. Each element
 * of carriers becomes an LteCaCarrier: the required ints are read strictly and every other value
 * as nullable. The report time falls back to the moment of parsing, and nothing is kept between
 * calls.
 */
package app.lte

import org.json.JSONObject
import radio.nrca.LteCaCarrier
import radio.nrca.LteCaInfo

/** Reads the LTE carrier-aggregation report that the hooked radio process broadcasts as JSON. */
object RoomQueryRunner {
    /**
     * `{"updatedAt": ms, "carriers": [{"idx", "pci", "dlEarfcn", "ulEarfcn", "band", "bandText",
     * "dlBwRaw", "dlBwText", "scellState", "scellStateText", "ulEnabled", "rsrp", "rsrq", "sinr"}]}`;
     * the optional values may be absent or null, updatedAt defaults to the time of parsing. JSON that
     * is malformed or lacks a carrier's idx, pci or EARFCNs throws JSONException.
     */
    @JvmStatic
    fun parse(slot: Int, json: String): LteCaInfo {
        val obj = JSONObject(json)
        // A missing or non-array carriers key throws here, before any carrier is read.
        val list = obj.getJSONArray("carriers")
        val carriers = (0 until list.length()).map { i ->
            val c = list.getJSONObject(i)
            // isNull is true for a missing key and for JSON null alike, so both give null instead
            // of an exception. A present value that is not a number still throws.
            fun int(key: String): Int? = if (c.isNull(key)) null else c.getInt(key)
            fun text(key: String): String? = if (c.isNull(key)) null else c.getString(key)
            LteCaCarrier(
                c.getInt("idx"), c.getInt("pci"), c.getInt("dlEarfcn"), c.getInt("ulEarfcn"),
                int("band"), text("bandText"), int("dlBwRaw"), text("dlBwText"), int("scellState"),
                text("scellStateText"), int("ulEnabled"), int("rsrp"), int("rsrq"), int("sinr"),
            )
        }
        // optLong returns the default when updatedAt is absent or not a number, so {"carriers":
        // []} gives an empty carrier list stamped with the current time.
        return LteCaInfo(slot, carriers, obj.optLong("updatedAt", System.currentTimeMillis()))
    }
}
