/*
 * Plain value classes for a saved session; as data classes, sessions and bins compare and copy by
 * their field values.
 */
package ce

/**
 * One saved signal-radar session: its [title], when it was made ([createdAt], epoch millis) and
 * the heading bins measured, each with its mean RSRP and SINR (null when unmeasured) and its
 * sample count.
 */
data class BinScan(
    val title: String,
    val createdAt: Long,
    val bins: List<Bin>,
) {
    data class Bin(val bin: Int, val rsrp: Int?, val sinr: Int?, val sampleCount: Int)
}
