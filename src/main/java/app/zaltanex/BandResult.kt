/*
 * Holds one calculated frequency result: rat, band and duplex labels, the downlink MHz, and an
 * uplink MHz and a note that may each be null.
 */
package app.zaltanex

internal data class FrequencyCalcResult(
    val rat: String,
    val band: String,
    val duplex: String,
    val dlMhz: Double,
    val ulMhz: Double?,
    val note: String?,
)
