package app.state

import radio.nrca.NrCaInfo

/**
 * NR CA 保持态：info 在 holdUntilMs 之前保持。
 */
data class HeldNrCa(
    val info: NrCaInfo,
    val holdUntilMs: Long,
)
