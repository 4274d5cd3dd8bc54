package nf

/**
 * The plugin-share screen's state: the text of the last failed upload (null once it is cleared)
 * and whether a finished upload is still to be acknowledged.
 */
data class UiState(
    val uploadFailure: String? = null,
    val uploadSuccess: Boolean = false,
)
