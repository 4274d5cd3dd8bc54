package com.welrelor.networkhelper.network.map

/**
 * Every field is nullable, so a row can be missing any value, including its position or azimuth.
 * [bwregion] names where the row came from (e.g. "session" for rows rebuilt from a recorded station).
 */
data class LteBelveTro(
    val id: Long? = null,
    val tac: Int? = null,
    val pci: Int? = null,
    val enodeb_id: Int? = null,
    val earfcn: Int? = null,
    val cell_id: Int? = null,
    val eci: Long? = null,
    val cell_name: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val azimuth: Int? = null,
    val sector_id: Int? = null,
    val source: String? = null,
    val site_type: String? = null,
    val antenna_height: Double? = null,
    val bwregion: String? = null,
)
