/*
 * Wraps one CellInfoModel and exposes its fields as the home cards read them. Every getter is
 * computed from cell on each access, so nothing is cached.
 */
package app.signal

import radio.nrca.CellInfoModel

/**
 * The shown SIM's serving [cell] as the home cards read it, with its operator's [operatorName];
 * the operator code "46000" gives MCC 460 and MNC 00.
 */
data class SignalInfo(val cell: CellInfoModel = CellInfoModel(), val operatorName: String = cell.operator) {
    /**
     * For a short code, "4600" gives MCC "460" and MNC "0", and an empty operator gives empty
     * strings for both.
     */
    val mcc: String get() = cell.operator.take(3)
    val mnc: String get() = cell.operator.drop(3)
    val networkType: String get() = cell.rat.uppercase()
    val rsrp: String get() = cell.rsrp
    val rsrq: String get() = cell.rsrq
    val sinr: String get() = cell.sinr
    val ssRsrp: String get() = cell.ssRsrp
    val ssRsrq: String get() = cell.ssRsrq
    val ssSinr: String get() = cell.ssSinr
}
