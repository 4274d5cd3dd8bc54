/*
 * Submit progress, error or success text, and the last action with its Long stamp.
 */
package app.state

data class NordaZoUiState(
    val isSubmitting: Boolean,
    val errorMessage: String?,
    val successMessage: String?,
    val lastAction: String?,
    val lastActionAt: Long?,
)
