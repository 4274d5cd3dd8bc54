package radio.nrca

/**
 * One subscription's serving cell as the cell views and the drive engine show it. Text fields
 * hold display values with their unit ("-98 dBm", "1815 MHz") and "-" when the phone reports none.
 *
 * The mappers of app.cellinfo2 fill the cell part, SignalMonitor the subscription part (operator,
 * network types, status, time, slot) and SubscriptionSignalMapper the carrier aggregation.
 * For NR, [band] holds the duplex mode and [rsrp]/[rsrq]/[sinr] repeat the SS values; [nci] is the
 * cell id of every RAT (GSM/WCDMA cid, LTE ci, NR nci) and [tac] the area code (LAC for GSM/WCDMA).
 */
data class CellInfoModel(
    /** NR rides on an LTE anchor (overrideNetworkType NR_NSA or NR_ADVANCED). */
    val isNsa: Boolean = false,
    /** "GSM", "WCDMA", "LTE", "NR" or "-". */
    val rat: String = "-",
    /** MCC and MNC of the registered network, e.g. "46000". */
    val operator: String = "-",
    val tac: String = "-",
    val pci: String = "-",
    val nci: String = "-",
    /** EARFCN for LTE, NR-ARFCN for NR. */
    val earfcn: String = "-",
    val band: String = "-",
    val bandNumber: String = "-",
    val dlFreqMHz: String = "-",
    val ulFreqMHz: String = "-",
    val rssi: String = "-",
    val rsrp: String = "-",
    val rsrq: String = "-",
    val sinr: String = "-",
    val ssRsrp: String = "-",
    val ssRsrq: String = "-",
    val ssSinr: String = "-",
    /** "SA", "NSA", "LTE", ... as shown beside the RAT. */
    val networkMode: String = "-",
    /** TelephonyDisplayInfo.getNetworkType(), null before the first display info. */
    val rawNetworkType: Int? = null,
    val rawNetworkTypeName: String = "-",
    /** TelephonyDisplayInfo.getOverrideNetworkType(), null before the first display info. */
    val overrideNetworkType: Int? = null,
    val overrideNetworkTypeName: String = "-",
    /** The LTE anchor cell while [isNsa]. */
    val anchorCell: CellInfoModel? = null,
    val nrCa: NrCaInfo? = null,
    val lte: LteCaInfo? = null,
    val statusText: String = "",
    /** Wall-clock millis of the report this model was built from; 0 = none yet. */
    val updateTime: Long = 0L,
    val subId: Int = -1,
    val slotIndex: Int = -1,
)
