package com.welrelor.networkhelper.network.model

/** One NR cell-parameter row; [gcell_id] is the NR cell identity as decimal text. */
data class NrBelveTroItem(
    val id: Long? = null,
    val gcell_id: String? = null,
    val cell_name: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val azimuth: Int? = null,
    val nr_pci: Int? = null,
    val nr_arfcn: Int? = null,
    val nr_tac: Int? = null,
    val site_type: String? = null,
    val source: String? = null,
    val bwregion: String? = null,
)
