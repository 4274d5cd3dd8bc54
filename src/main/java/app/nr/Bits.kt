/*
 * Parses one broadcast JSON string into an NrCaInfo for the given slot and type, with one
 * NrCaCarrier per element of carriers, in array order.
 */
package app.nr

import org.json.JSONObject
import radio.nrca.NrCaCarrier
import radio.nrca.NrCaInfo

/** Reads the NR carrier-aggregation config that the hooked radio process broadcasts as JSON. */
object Bits {
    /**
     * `{"updatedAt": ms, "carriers": [{"band", "dlBandwidth", "dlState", "ulState"}]}`, the HAL's
     * field names and raw codes; ulState defaults to 0 and updatedAt to the time of parsing. JSON
     * that is malformed or lacks band, dlBandwidth or dlState throws JSONException.
     */
    @JvmStatic
    fun parse(slot: Int, type: Int, json: String): NrCaInfo {
        val obj = JSONObject(json)
        // A missing carriers array throws JSONException; an empty one gives an info with no
        // carriers.
        val list = obj.getJSONArray("carriers")
        val carriers = (0 until list.length()).map { i ->
            val c = list.getJSONObject(i)
            NrCaCarrier(c.getInt("band"), c.getInt("dlBandwidth"), c.getInt("dlState"), c.optInt("ulState", 0))
        }
        // Without updatedAt the time is taken at parsing, so the same JSON parsed twice can give
        // different times.
        return NrCaInfo(slot, type, carriers, obj.optLong("updatedAt", System.currentTimeMillis()))
    }
}
