package com.welrelor.networkhelper.model.network

import org.json.JSONObject

/**
 * A QoS event of the whole modem rather than one subscription (dual-SIM conflict, speed limit,
 * link report, ...): its named values as text, and when it happened.
 */
data class GlobalQosEvent(val timestamp: Long, val values: Map<String, String>) {
    companion object {
        /** Same layout as QosData.fromJson; malformed JSON throws JSONException. */
        @JvmStatic
        fun fromJson(json: String): GlobalQosEvent {
            val obj = JSONObject(json)
            return GlobalQosEvent(jsonTimestamp(obj), jsonValues(obj))
        }
    }
}
