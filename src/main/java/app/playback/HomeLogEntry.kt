/*
 * Holds one recorded home log sample and converts lists of them to and from the JSON array kept in
 * the recording file. In the file, maps are keyed by the subscription id's decimal text. Cells go
 * through SnapshotJson in both directions, and QoS values and the event share the {ts, values}
 * shape of valuesJson and jsonValues.
 */
package app.playback

import androidx.compose.runtime.MutableIntState
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import com.welrelor.networkhelper.model.network.QosData
import com.welrelor.networkhelper.util.map.SnapshotJson
import org.json.JSONArray
import org.json.JSONObject
import radio.nrca.CellInfoModel

/**
 * One sample of the home log: when it was taken, each SIM's serving cell by subscription id, the QoS
 * values reported then by subscription id and the last network-wide QoS event.
 */
data class HomeLogEntry(
    val timestamp: Long,
    val panelBySubId: Map<Int, CellInfoModel>,
    val qosBySubId: Map<Int, QosData> = emptyMap(),
    val globalEvent: GlobalQosEvent? = null,
)

/**
 * The recording file's form: an array of `{"ts": millis, "panels": {"subId": cell JSON}, "qos": {"subId":
 * {"ts", "values"}}, "event": {"ts", "values"}}`; "qos" and "event" may be missing.
 */
fun homeLogEntriesJson(entries: List<HomeLogEntry>): JSONArray = JSONArray().apply {
    entries.forEach { entry ->
        val panels = JSONObject()
        // The cell's JSON text is parsed back into an object, so it nests in the file instead of
        // being stored as a quoted string.
        entry.panelBySubId.forEach { (subId, cell) -> panels.put(subId.toString(), JSONObject(SnapshotJson.toJson(cell))) }
        val qos = JSONObject()
        entry.qosBySubId.forEach { (subId, data) -> qos.put(subId.toString(), valuesJson(data.timestamp, data.values)) }
        // qos is always written, as {} when empty, while event is added only when present. Reading
        // treats a missing qos as empty and a missing event as null.
        val item = JSONObject().put("ts", entry.timestamp).put("panels", panels).put("qos", qos)
        entry.globalEvent?.let { item.put("event", valuesJson(it.timestamp, it.values)) }
        put(item)
    }
}

private fun valuesJson(timestamp: Long, values: Map<String, String>) = JSONObject().put("ts", timestamp).put("values", JSONObject(values))

/**
 * Every value is read back with getString, matching the string map that valuesJson wrote.
 */
private fun jsonValues(obj: JSONObject): Map<String, String> = obj.getJSONObject("values").let { v -> v.keys().asSequence().associateWith { v.getString(it) } }

/** Reads the recording file's array back; a malformed entry throws. */
fun parseHomeLogEntries(array: JSONArray): List<HomeLogEntry> = (0 until array.length()).map { i ->
    val item = array.getJSONObject(i)
    val panels = item.getJSONObject("panels")
    val qos = item.optJSONObject("qos") ?: JSONObject()
    // Keys must be decimal subscription ids; a key that isn't a number throws
    // NumberFormatException from toInt.
    HomeLogEntry(
        item.getLong("ts"),
        panels.keys().asSequence().associate { it.toInt() to SnapshotJson.fromJson(panels.getJSONObject(it).toString()) },
        qos.keys().asSequence().associate { it.toInt() to QosData(qos.getJSONObject(it).getLong("ts"), jsonValues(qos.getJSONObject(it))) },
        item.optJSONObject("event")?.let { GlobalQosEvent(it.getLong("ts"), jsonValues(it)) },
    )
}

/** Moves playback to [index]. */
fun setPlaybackIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}
