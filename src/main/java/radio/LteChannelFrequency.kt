package radio

/** An LTE channel's band, downlink and uplink frequency in MHz, and whether the band is TDD. */
data class LteChannelFrequency(val band: Int, val dlMhz: Double, val ulMhz: Double?, val isTdd: Boolean)
