/*
 * Holds one station's key with its LTE and NR rows, both empty by default.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem

data class ProbedStation(
    val key: String,
    val lte: List<LteBelveTro> = emptyList(),
    val nr: List<NrBelveTroItem> = emptyList()
)
