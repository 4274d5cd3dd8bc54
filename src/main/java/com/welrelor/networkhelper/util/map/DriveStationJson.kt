/*
 * Converts station snapshots to and from JSON with Gson.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveValidPosition
import com.google.gson.Gson

object DriveStationJson {
    private val gson: Gson = Gson()

    fun encode(snapshot: DriveStationSnapshot): String = gson.toJson(snapshot)

    /**
     * Returns null for malformed JSON, or for snapshots not at version 1, not exactly "LTE" or
     * "NR", with an invalid position, or with no sectors.
     */
    fun decode(json: String): DriveStationSnapshot? = runCatching {
        gson.fromJson(json, DriveStationSnapshot::class.java).takeIf { station ->
            station.version == 1 &&
                station.rat in setOf("LTE", "NR") &&
                driveValidPosition(station.latitude, station.longitude, 0f) &&
                station.sectors.isNotEmpty()
        }
    }.getOrNull()
}
