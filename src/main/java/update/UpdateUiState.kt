/*
 * Models the update check as a sealed hierarchy, so a `when` over it must cover every state; only
 * Available and Error carry data.
 */
package update

import com.welrelor.networkhelper.network.model.VersionUpdateResponse

/** Where the update check stands: not run, running, up to date, a newer release, or failed with its message. */
sealed class UpdateUiState {
    data object Idle : UpdateUiState()
    data object Checking : UpdateUiState()
    data object UpToDate : UpdateUiState()
    data class Available(val response: VersionUpdateResponse, val force: Boolean) : UpdateUiState() {
        /**
         * isForced returns force unchanged.
         */
        val isForced: Boolean get() = force
    }
    data class Error(val message: String) : UpdateUiState()
}
