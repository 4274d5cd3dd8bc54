/*
 * Developer login state: progress flag, error text, granted role and token expiry.
 */
package app.state

import shell.RadioMode

data class DeveloperAuthUiState(
    val isVerifying: Boolean,
    val errorMessage: String?,
    val verifiedRole: RadioMode?,
    val authToken: String?,
    val tokenExpiresAtMs: Long?,
)
