package radio.nrca

/**
 * One NR carrier-aggregation report of a SIM slot: the carriers the modem has configured, as the
 * hooked radio HAL gave them, with the wall-clock time it arrived.
 */
data class NrCaInfo(
    val slot: Int,
    /** The HAL's indication type the report came with (-1 when unknown). */
    val type: Int,
    val carriers: List<NrCaCarrier>,
    val updatedAt: Long,
)
