/*
 * Holds a nearby-cells result: ok and truncated flags plus lte and nr lists, each defaulting to
 * false or empty when unset.
 */
package com.welrelor.networkhelper.network.model

import com.welrelor.networkhelper.network.map.LteBelveTro

data class NearbyCellsResponse(
    val ok: Boolean = false,
    val lte: List<LteBelveTro> = emptyList(),
    val nr: List<NrBelveTroItem> = emptyList(),
    val truncated: Boolean = false,
)
