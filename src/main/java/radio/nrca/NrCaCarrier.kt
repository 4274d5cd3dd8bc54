package radio.nrca

/**
 * One component carrier of an NR CA report, with the HAL's raw codes: NR band number, downlink
 * bandwidth code (see NrcaTranslator.bandwidthMhzOrNull) and downlink/uplink state codes, of
 * which 1 and 2 count as active.
 */
data class NrCaCarrier(
    val bandRaw: Int,
    val dlBwRaw: Int,
    val dlStateLabel: Int,
    val ulStateLabel: Int,
)
