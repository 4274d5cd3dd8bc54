package com.welrelor.networkhelper.model.menu

import com.welrelor.networkhelper.network.map.LteBelveTro

/** LTE cell-parameter query answer: the matching rows. */
data class LteQuariLorResp(
    val data: List<LteBelveTro> = emptyList(),
)
