package nf

/**
 * The outcome of one plugin upload, as it is reported to the server: the size sent, how long it
 * took, the speed reached, the error text of a failed upload and the checksum of the file.
 */
data class PluginUploadResult(
    val success: Boolean,
    val fileSize: Long,
    val durationMs: Long,
    val speed: Double,
    val error: String?,
    val checksum: String?,
)
