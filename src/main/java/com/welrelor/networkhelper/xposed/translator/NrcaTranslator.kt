package com.welrelor.networkhelper.xposed.translator

/** Reads the raw codes of the radio HAL's NR carrier-aggregation config. */
object NrcaTranslator {
    /** The NR channel bandwidths of 3GPP TS 38.101-1/-2 in MHz, in the order of the HAL's bandwidth codes. */
    private val bandwidthsMhz = intArrayOf(5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100, 200, 400)

    /** Bandwidth code 0 is 5 MHz, 12 is 100 MHz; a code outside the table gives null. */
    @JvmStatic
    fun bandwidthMhzOrNull(raw: Int): Int? = bandwidthsMhz.getOrNull(raw)

    /** The NR band number as text ("78" for band n78); no band (0 or less) gives "". */
    @JvmStatic
    fun bandShort(raw: Int): String = if (raw > 0) raw.toString() else ""
}
