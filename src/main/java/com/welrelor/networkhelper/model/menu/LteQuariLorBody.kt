package com.welrelor.networkhelper.model.menu

/**
 * LTE cell-parameter query: the cell form's fields; a null field is no filter. A row matches when
 * each given field equals its own.
 */
data class LteQuariLorBody(
    val tac: Int? = null,
    val earfcn: Int? = null,
    val eci: Long? = null,
    val pci: Int? = null,
    val cell_id: Int? = null,
)
