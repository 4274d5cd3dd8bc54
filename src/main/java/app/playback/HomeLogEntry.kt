package app.playback

import androidx.compose.runtime.MutableIntState
import com.welrelor.networkhelper.util.map.SnapshotJson
import org.json.JSONArray
import org.json.JSONObject
import radio.nrca.CellInfoModel

/** One sample of the home log: when it was taken and each SIM's serving cell by subscription id. */
data class HomeLogEntry(val timestamp: Long, val panelBySubId: Map<Int, CellInfoModel>)

/** The recording file's form: an array of `{"ts": millis, "panels": {"subId": cell JSON}}`. */
fun homeLogEntriesJson(entries: List<HomeLogEntry>): JSONArray = JSONArray().apply {
    entries.forEach { entry ->
        val panels = JSONObject()
        entry.panelBySubId.forEach { (subId, cell) -> panels.put(subId.toString(), JSONObject(SnapshotJson.toJson(cell))) }
        put(JSONObject().put("ts", entry.timestamp).put("panels", panels))
    }
}

/** Reads the recording file's array back; a malformed entry throws. */
fun parseHomeLogEntries(array: JSONArray): List<HomeLogEntry> = (0 until array.length()).map { i ->
    val item = array.getJSONObject(i)
    val panels = item.getJSONObject("panels")
    HomeLogEntry(item.getLong("ts"), panels.keys().asSequence().associate { it.toInt() to SnapshotJson.fromJson(panels.getJSONObject(it).toString()) })
}

/** Moves playback to [index]. */
fun setPlaybackIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}
