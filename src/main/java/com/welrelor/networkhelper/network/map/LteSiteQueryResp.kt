package com.welrelor.networkhelper.network.map

/** LTE site query answer: the row the query was anchored on, if found, and the site's other rows. */
data class LteSiteQueryResp(
    val anchor: LteBelveTro? = null,
    val data: List<LteBelveTro> = emptyList(),
)
