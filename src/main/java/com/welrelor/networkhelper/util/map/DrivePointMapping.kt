/*
 * Converts drive points to and from their stored entity rows, keyed by a session id. On write, the
 * map-match data is folded into the snapshot JSON. On read, that JSON is parsed back and map-match
 * is recovered from the same string, so both directions depend on the SnapshotJson format.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.util.map.DriveLocationPolicyKt.driveValidPosition
import drive.DrivePoint

/**
 * lat and lng become null when latLng is null, and the raw coordinates are stored unchanged.
 */
internal fun DrivePoint.toDriveEntity(sessionId: String): DrivePointEntity {
    return DrivePointEntity(
        sessionId = sessionId,
        ts = ts,
        simSlot = simSlot,
        lat = latLng?.latitude,
        lng = latLng?.longitude,
        rsrpDbm = rsrpDbm,
        isHandover = isHandover,
        cellKey = cellKey,
        snapshotJson = SnapshotJson.withMapMatch(SnapshotJson.toJson(snapshot), mapMatch),
        estimated = estimated,
        accuracyMeters = accuracyMeters,
        segmentStart = segmentStart,
        rawLat = rawLat,
        rawLng = rawLng,
        rawCoordType = rawCoordType,
        positionSource = positionSource
    )
}

internal fun DrivePointEntity.toDrivePointOrNull(): DrivePoint? {
    // A snapshot that fails to parse drops the whole row, and the function returns null instead of
    // throwing.
    val snapshot = runCatching { SnapshotJson.fromJson(snapshotJson) }.getOrElse { return null }
    val entityLat = lat
    val entityLng = lng
    // The position is restored only when both coordinates exist and pass driveValidPosition with
    // accuracy 0f; otherwise the point keeps a null latLng but still carries its raw fields.
    val position = if (entityLat != null && entityLng != null &&
        driveValidPosition(entityLat, entityLng, 0f)
    ) {
        com.amap.api.maps.model.LatLng(entityLat, entityLng)
    } else {
        null
    }
    return DrivePoint(
        latLng = position,
        ts = ts,
        simSlot = simSlot,
        rsrpDbm = rsrpDbm,
        isHandover = isHandover,
        cellKey = cellKey,
        snapshot = snapshot,
        estimated = estimated,
        accuracyMeters = accuracyMeters,
        segmentStart = segmentStart,
        rawLat = rawLat,
        rawLng = rawLng,
        rawCoordType = rawCoordType,
        mapMatch = SnapshotJson.mapMatch(snapshotJson),
        positionSource = positionSource
    )
}
