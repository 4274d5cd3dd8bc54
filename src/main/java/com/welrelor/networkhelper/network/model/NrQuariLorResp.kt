package com.welrelor.networkhelper.network.model

/** NR cell-parameter query answer: the matching rows. */
data class NrQuariLorResp(
    val data: List<NrBelveTroItem> = emptyList(),
)
