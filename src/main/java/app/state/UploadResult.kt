/*
 * Holds an upload outcome: a success flag with optional error and message text.
 */
package app.state

data class UploadResult(
    val isSuccess: Boolean,
    val error: String? = null,
    val message: String? = null
)
