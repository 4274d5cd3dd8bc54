/*
 * Bundles imported drive points and stations with the single city they were recorded in.
 */
package com.welrelor.networkhelper.util.map

data class ImportedDriveRecording(
    val points: List<DrivePointEntity>,
    val stations: List<DriveStationEntity>,
    val city: String,
)
