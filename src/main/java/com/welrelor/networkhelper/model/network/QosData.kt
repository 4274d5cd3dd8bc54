package com.welrelor.networkhelper.model.network

import org.json.JSONObject

/**
 * One subscription's QoS report as the hooked modem sends it: a flat JSON object of named values
 * ("Rsrp", "Latency", "DLBW", ...), kept as text under their names, and when it was taken.
 */
data class QosData(val timestamp: Long, val values: Map<String, String>) {
    companion object {
        /** A flat JSON object; malformed JSON throws JSONException. */
        @JvmStatic
        fun fromJson(json: String): QosData {
            val obj = JSONObject(json)
            return QosData(jsonTimestamp(obj), jsonValues(obj))
        }
    }
}

/** "timestamp" or "TimeStamp" of [obj] in millis, 0 when absent. */
internal fun jsonTimestamp(obj: JSONObject): Long = obj.optLong("timestamp", obj.optLong("TimeStamp", 0L))

/** Every key of [obj] with its value as text; a JSON null stays "null". */
internal fun jsonValues(obj: JSONObject): Map<String, String> =
    obj.keys().asSequence().associateWith { obj.opt(it).toString() }
