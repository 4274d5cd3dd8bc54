package com.welrelor.networkhelper.network.model

/**
 * NR cell-parameter query: any one key is enough; a null field is no filter. [gcell_id] is the NR
 * cell identity as decimal text.
 */
data class NrQueryReq(
    val gcell_id: String? = null,
    val nr_pci: Int? = null,
    val nr_arfcn: Int? = null,
    val nr_tac: Int? = null,
)
