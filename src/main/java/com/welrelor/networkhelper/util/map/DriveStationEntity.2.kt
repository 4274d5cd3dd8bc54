/*
 * Turns stored station rows for one SIM slot into entity and snapshot pairs, then matches a cell
 * key or a drive point against that list. Each lookup returns the first matching pair, or null
 * when none matches.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveValidPosition
import drive.DrivePoint

fun driveHistoryServingStation(
    stations: List<Pair<DriveStationEntity, DriveStationSnapshot>>,
    cellKey: String?
): Pair<DriveStationEntity, DriveStationSnapshot>? =
    stations.firstOrNull { it.first.cellKey == cellKey }

fun driveHistoryStationForPoint(
    stations: List<Pair<DriveStationEntity, DriveStationSnapshot>>,
    point: DrivePoint?
): Pair<DriveStationEntity, DriveStationSnapshot>? {
    point ?: return null
    val pointRat = point.snapshot.rat
    // Tries the point's own key first, then the key built from its snapshot; distinct() avoids a
    // repeated search. The match also needs the same SIM slot and the same RAT ignoring case, so
    // "lte" matches "LTE".
    return listOf(point.cellKey, DriveStyle.cellKey(point.snapshot))
        .distinct()
        .firstNotNullOfOrNull { cellKey ->
            stations.firstOrNull { station ->
                station.first.simSlot == point.simSlot &&
                    station.first.cellKey == cellKey &&
                    station.second.rat.equals(pointRat, ignoreCase = true)
            }
        }
}

fun driveRecordedStations(
    stations: List<DriveStationEntity>,
    simSlot: Int
): List<Pair<DriveStationEntity, DriveStationSnapshot>> = stations.filter {
    it.simSlot == simSlot && driveValidPosition(it.userLat, it.userLng, 0f)
}.mapNotNull { entity ->
    DriveStationJson.decode(entity.snapshotJson)
        ?.takeIf { servingStationInRange(it.latitude, it.longitude, servingStationReference(entity.userLat, entity.userLng)) }
        ?.let { Pair(entity, it) }
}
