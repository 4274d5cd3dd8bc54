/*
 * One indoor sample: position, time, data subscription and optional per-SIM cell info.
 */
package app.zaltanex

import radio.nrca.CellInfoModel

data class IndoorPoint(
    val index: Int,
    val ts: Long,
    val x: Float,
    val y: Float,
    val dataSubId: Int,
    val sim1: CellInfoModel?,
    val sim2: CellInfoModel?,
)
