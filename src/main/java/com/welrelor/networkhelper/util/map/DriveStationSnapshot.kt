/*
 * Serialized form of one recorded station: RAT, position, optional name and sectors.
 * DriveStationJson.decode accepts only version 1.
 */
package com.welrelor.networkhelper.util.map

import com.google.gson.annotations.SerializedName

data class DriveStationSnapshot(
    @SerializedName("version") val version: Int = 1,
    @SerializedName("rat") val rat: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("name") val name: String?,
    @SerializedName("sectors") val sectors: List<DriveStationSector>
)
