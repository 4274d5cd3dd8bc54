/*
 * Turns a channel number into a frequency label based on the radio access type. LTE channels go
 * through an EARFCN lookup and NR channels through an ARFCN conversion. A null or negative
 * channel, an unknown type or a failed conversion gives the dash placeholder.
 */
package com.welrelor.networkhelper.util.map

import app.dispatch4.MathUtils
import java.util.Locale
import radio.ValueUtils

fun mapChannelFrequency(rat: String, channel: Int?): String {
    if (channel == null || channel < 0) return "频率=—"
    // Upper-casing with Locale.ROOT lets "lte" or "nr" match in any device locale.
    return when (rat.uppercase(Locale.ROOT)) {
        "LTE" -> {
            val freq = ValueUtils.lteEarfcnToFrequency(channel)
            if (freq != null) {
                // TDD bands share one frequency, so only one value is shown. FDD shows the
                // downlink value and adds the uplink only when it is known.
                if (freq.isTdd) {
                    "频率=${ValueUtils.formatMhz(freq.dlMhz)} (TDD)"
                } else {
                    val ul = freq.ulMhz?.let { "  UL=${ValueUtils.formatMhz(it)}" } ?: ""
                    "DL=${ValueUtils.formatMhz(freq.dlMhz)}$ul"
                }
            } else {
                "频率=—"
            }
        }

        // Only finite, positive frequencies are shown
        "NR" -> MathUtils.nrArfcnToFrequency(channel)
            .takeIf { it.isFinite() && it > 0.0 }
            ?.let { "频率=${ValueUtils.formatMhz(it)}" }
            ?: "频率=—"

        else -> "频率=—"
    }
}
