package app.zaltanex

import app.dispatch4.MathUtils
import bands.BandNames
import radio.LteChannelFrequency
import radio.ValueUtils
import kotlin.math.abs

/** Which raster the frequency calculator reads a channel or frequency in. */
enum class FrequencyCalcMode { AUTO, NR, LTE }

/**
 * The frequency calculator's lookups. A whole number is a channel (NR-ARFCN or LTE EARFCN), a
 * number with a decimal point a downlink frequency in MHz; AUTO tries both rasters.
 */
object FrequencyCalc {
    /** The highest LTE EARFCN that a band of [ValueUtils] holds. */
    private const val LAST_EARFCN = 70645

    /** The carriers [input] stands for in [mode]; null when it is no non-negative number. */
    internal fun calculate(input: String, mode: FrequencyCalcMode): List<FrequencyCalcResult>? {
        val text = input.trim()
        val results = ArrayList<FrequencyCalcResult>()
        val channel = text.toIntOrNull()
        if (channel != null) {
            if (channel < 0) return null
            if (mode != FrequencyCalcMode.LTE) results += nr(MathUtils.nrArfcnToFrequency(channel), "NR-ARFCN $channel")
            if (mode != FrequencyCalcMode.NR) ValueUtils.lteEarfcnToFrequency(channel)?.let { results += lte(it, channel) }
            return results
        }
        val mhz = text.toDoubleOrNull()?.takeIf { it >= 0 && !it.isInfinite() } ?: return null
        if (mode != FrequencyCalcMode.LTE) results += nr(mhz, null)
        // An EARFCN lies on the 100 kHz raster, so it stands for the frequency it is within 50 kHz of.
        if (mode != FrequencyCalcMode.NR) for (earfcn in 0..LAST_EARFCN) {
            val lte = ValueUtils.lteEarfcnToFrequency(earfcn) ?: continue
            if (abs(lte.dlMhz - mhz) < 0.05) results += lte(lte, earfcn)
        }
        return results
    }

    /** An NR band's uplink is its downlink where the band is TDD, and unknown otherwise. */
    private fun nr(mhz: Double, note: String?): List<FrequencyCalcResult> = ValueUtils.nrBandsForFrequency(mhz).map { band ->
        val duplex = if (band in 77..79 || band >= 257) "TDD" else BandNames.lteDuplexMode(band)
        FrequencyCalcResult("NR", "n$band", duplex, mhz, mhz.takeIf { duplex == "TDD" }, note)
    }

    /** A TDD band sends up on its downlink frequency; a downlink-only band has no uplink. */
    private fun lte(channel: LteChannelFrequency, earfcn: Int) = FrequencyCalcResult(
        "LTE", BandNames.forLteBand(channel.band), BandNames.lteDuplexMode(channel.band), channel.dlMhz,
        channel.ulMhz ?: channel.dlMhz.takeIf { channel.isTdd }, "EARFCN $earfcn",
    )
}
