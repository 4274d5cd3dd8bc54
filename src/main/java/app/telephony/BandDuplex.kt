/*
 * Formats a band and duplex pair for display, giving "-" whenever the band is missing.
 */
package app.telephony

data class BandDuplex(val bandText: String, val duplex: String) {
    fun toDisplayString(): String = when {
        bandText == "-" && duplex == "-" -> "-"
        duplex == "-" -> bandText
        bandText == "-" -> "-"
        else -> "$bandText $duplex"
    }
}
