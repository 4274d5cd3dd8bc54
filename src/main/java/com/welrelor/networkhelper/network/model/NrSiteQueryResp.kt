package com.welrelor.networkhelper.network.model

/** NR site query answer: the row the query was anchored on, if found, and the site's other rows. */
data class NrSiteQueryResp(
    val anchor: NrBelveTroItem? = null,
    val data: List<NrBelveTroItem> = emptyList(),
)
