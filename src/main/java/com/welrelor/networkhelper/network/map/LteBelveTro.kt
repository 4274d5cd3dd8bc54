package unnamed

/**
 * Every field is nullable, so a row can be missing any value, including its position or azimuth.
 */
data class LteBelveTroRow(
    val tac: Int?,
    val pci: Int?,
    val enodeb_id: Int?,
    val earfcn: Int?,
    val cell_id: Int?,
    val eci: Long?,
    val cell_name: String?,
    val longitude: Double?,
    val latitude: Double?,
    val azimuth: Int?,
    val sector_id: Int?,
    val source: String?
)
