/*
 * Holds one sector of a recorded station in a single shape shared by LTE and NR, and converts it
 * to and from the LTE and NR row types. The shared fields map onto each row type's own names, so a
 * row can be stored inside a snapshot and rebuilt later. Both conversions set bwregion to
 * "session".
 */
package com.welrelor.networkhelper.util.map

import com.google.gson.annotations.SerializedName
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem

data class DriveStationSector(
    @SerializedName("ci") val ci: String?,
    @SerializedName("tac") val tac: Int?,
    @SerializedName("arfcn") val arfcn: Int?,
    @SerializedName("pci") val pci: Int?,
    @SerializedName("siteId") val siteId: Int?,
    @SerializedName("cellId") val cellId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("azimuth") val azimuth: Int?,
    @SerializedName("siteType") val siteType: String? = null
) {
    /**
     * siteId and cellId go to the eNodeB and cell id fields. The text ci is parsed back to a Long
     * eci, and a non-numeric ci becomes null.
     */
    fun lte(): LteBelveTro {
        return LteBelveTro(
            tac = tac,
            pci = pci,
            enodeb_id = siteId,
            earfcn = arfcn,
            cell_id = cellId,
            eci = ci?.toLongOrNull(),
            cell_name = name,
            longitude = longitude,
            latitude = latitude,
            azimuth = azimuth,
            site_type = siteType,
            bwregion = "session"
        )
    }

    /**
     * NR rows have no site or cell id fields, so siteId and cellId are not carried over. ci passes
     * through unchanged as the text gcell_id.
     */
    fun nr(): NrBelveTroItem = NrBelveTroItem(
        nr_tac = tac,
        nr_pci = pci,
        gcell_id = ci,
        nr_arfcn = arfcn,
        latitude = latitude,
        longitude = longitude,
        azimuth = azimuth,
        cell_name = name,
        site_type = siteType,
        bwregion = "session"
    )

    companion object {
        // eci is stored as text, and lte() parses it back to a Long.
        fun from(row: LteBelveTro): DriveStationSector = DriveStationSector(
            ci = row.eci?.toString(),
            tac = row.tac,
            arfcn = row.earfcn,
            pci = row.pci,
            siteId = row.enodeb_id,
            cellId = row.cell_id,
            name = row.cell_name,
            latitude = row.latitude,
            longitude = row.longitude,
            azimuth = row.azimuth,
            siteType = row.site_type
        )

        // siteId and cellId are set to null because the NR row has no counterpart for them.
        fun from(row: NrBelveTroItem): DriveStationSector = DriveStationSector(
            ci = row.gcell_id,
            tac = row.nr_tac,
            arfcn = row.nr_arfcn,
            pci = row.nr_pci,
            siteId = null,
            cellId = null,
            name = row.cell_name,
            latitude = row.latitude,
            longitude = row.longitude,
            azimuth = row.azimuth,
            siteType = row.site_type
        )
    }
}
