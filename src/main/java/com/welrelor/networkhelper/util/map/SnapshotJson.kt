/*
 * Converts cell snapshots to and from JSON with Gson. A map-match string is stored inside the same
 * JSON object, so one snapshotJson column holds both.
 */
package com.welrelor.networkhelper.util.map

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import radio.nrca.CellInfoModel

/**
 * The stored form of a drive sample's cell snapshot: the [CellInfoModel] as a JSON object, with
 * the sample's map-match JSON kept as the text member [MAP_MATCH].
 */
object SnapshotJson {
    private const val MAP_MATCH = "map_match"
    private val gson = Gson()

    fun toJson(snapshot: CellInfoModel): String = gson.toJson(snapshot)

    /** Throws on text that is not a JSON object. */
    fun fromJson(json: String): CellInfoModel {
        val root = JsonParser.parseString(json)
        require(root.isJsonObject) { "snapshot is not a JSON object" }
        return gson.fromJson(root, CellInfoModel::class.java)
    }

    /** [json] with [mapMatch] stored in it, or without one when [mapMatch] is null. */
    fun withMapMatch(json: String, mapMatch: String?): String {
        // asJsonObject throws when the text is not a JSON object, whereas mapMatch returns null in
        // that case.
        val root = JsonParser.parseString(json).asJsonObject
        // The map-match is stored as a JSON string, not a nested object, so mapMatch reads it back
        // unchanged with asString.
        if (mapMatch == null) root.remove(MAP_MATCH) else root.addProperty(MAP_MATCH, mapMatch)
        return root.toString()
    }

    /** The map-match JSON stored in [json]; null when none is stored or [json] is unreadable. */
    fun mapMatch(json: String): String? = runCatching {
        (JsonParser.parseString(json) as? JsonObject)?.get(MAP_MATCH)?.takeUnless { it.isJsonNull }?.asString
    }.getOrNull()
}
