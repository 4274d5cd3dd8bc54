package app.playback

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.state.DeveloperAuthUiState
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Stores the authenticated developer role and token, resets the dialog input
 * and notifies the caller.
 */
class DeveloperModeSync(
    private val context: Context,
    private val model: DeveloperAuthViewModel,
    private val callback: () -> Unit,
    private val authState: State<DeveloperAuthUiState>,
    private val selectedRole: MutableState<Any?>,
    private val password: MutableState<String>,
    private val showPassword: MutableState<Boolean>
){
    /**
     * Does nothing when no role is selected, so the stored preferences and dialog state stay as
     * they were.
     */
    suspend fun run(scope: CoroutineScope) {
        val state = authState.value
        val role = state.verifiedRole ?: return
        val token = state.authToken
        val expires = state.tokenExpiresAtMs

        // A missing token is stored as an empty string and a missing expiry as 0, so these keys
        // are always written together with the role.
        val prefs = context.getSharedPreferences("developer_mode_prefs", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("role", role.id)
            .putString("auth_token", token?.trim() ?: "")
            .putLong("auth_expires_at", expires ?: 0L)
            .apply()

        // The dialog input is reset only after the values are queued for saving.
        selectedRole.value = role
        password.value = ""
        showPassword.value = false

        model._uiState.update { it.copy(verifiedRole = null, authToken = null, tokenExpiresAtMs = null) }

        // The caller is notified last, after preferences, role, password and model state are all
        // updated.
        callback()

    }
}
