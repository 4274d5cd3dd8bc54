package app.dispatch4

/** Number conversions of the radio views. */
object MathUtils {
    /**
     * NR-ARFCN to its frequency in MHz by the global raster of 3GPP TS 38.104 §5.4.2.1:
     * F = F_REF-Offs + ΔF_Global × (N − N_REF-Offs), with 5 kHz steps below 3 GHz, 15 kHz up to
     * 24.25 GHz and 60 kHz above. 636666 gives 3549.99 MHz; a number outside 0..3279165 gives NaN.
     */
    @JvmStatic
    fun nrArfcnToFrequency(nrarfcn: Int): Double = when (nrarfcn) {
        in 0..599_999 -> 0.005 * nrarfcn
        in 600_000..2_016_666 -> 3000.0 + 0.015 * (nrarfcn - 600_000)
        in 2_016_667..3_279_165 -> 24250.08 + 0.06 * (nrarfcn - 2_016_667)
        else -> Double.NaN
    }
}
