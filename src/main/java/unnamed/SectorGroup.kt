package unnamed

/**
 * The rows share one key; azimuth is null when the group has none.
 */
data class SectorGroup(
    val key: String,
    val azimuth: Float?,
    val rows: List<LteBelveTroRow>
)
