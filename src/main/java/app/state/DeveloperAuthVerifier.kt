/*
 * Checks a developer password with the server and writes the outcome into the view model's UI
 * state. The state is reset to verifying first. A well-formed success then sets role, token and
 * expiry, and every other result clears them and sets an error message.
 */
package app.state

import com.welrelor.networkhelper.network.base.ApiResult
import com.welrelor.networkhelper.network.base.safeApiCall
import com.welrelor.networkhelper.network.model.DevAuthVerifyReq
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import kotlinx.coroutines.flow.update
import shell.RadioMode

// 校验开发者密码，并把角色、令牌与过期时间写入界面状态。
internal suspend fun verifyDeveloperAuth(viewModel: DeveloperAuthViewModel, password: String) {
    // Clearing role and token first means an earlier success is not left visible during this
    // attempt or after it fails.
    viewModel._uiState.update { state ->
        state.copy(
            isVerifying = true,
            errorMessage = null,
            verifiedRole = null,
            authToken = null,
            tokenExpiresAtMs = null,
        )
    }
    // Surrounding whitespace is trimmed from the password before it is sent.
    when (val result = safeApiCall { viewModel.apiService.verifyDevAuthPassword(DevAuthVerifyReq(password.trim())) }) {
        is ApiResult.Ok -> {
            // Role text is trimmed and lowercased before matching, so " Developer " maps to
            // DEVELOPER. Any other or missing value gives null, which fails the check below.
            val role = when (result.data.role?.trim()?.lowercase()) {
                "super_admin" -> RadioMode.SUPER_ADMIN
                "developer" -> RadioMode.DEVELOPER
                else -> null
            }
            val token = result.data.auth_token?.trim().orEmpty()
            val expiresAtMs = result.data.expires_at_ms
            // All of these are required: the ok flag, a known role, a non-blank token and a
            // positive expiry. For example, ok=true with expires_at_ms=0 still ends in the failure
            // message.
            if (result.data.ok && role != null && token.isNotBlank() && expiresAtMs != null && expiresAtMs > 0) {
                viewModel._uiState.update { state ->
                    state.copy(
                        isVerifying = false,
                        errorMessage = null,
                        verifiedRole = role,
                        authToken = token,
                        tokenExpiresAtMs = expiresAtMs,
                    )
                }
            } else {
                viewModel._uiState.update { state ->
                    state.copy(
                        isVerifying = false,
                        errorMessage = "密码验证失败",
                        verifiedRole = null,
                        authToken = null,
                        tokenExpiresAtMs = null,
                    )
                }
            }
        }
        is ApiResult.HttpError -> {
            // A 401 gets a fixed message, and any other code appears in the text; for example, 500
            // yields a message containing HTTP 500.
            val message = if (result.code == 401) "密码错误" else "验证失败（HTTP ${result.code}）"
            viewModel._uiState.update { state ->
                state.copy(
                    isVerifying = false,
                    errorMessage = message,
                    verifiedRole = null,
                    authToken = null,
                    tokenExpiresAtMs = null,
                )
            }
        }
        is ApiResult.NetworkError -> {
            // The network error text is shown unless it is blank, in which case a fixed fallback
            // is used.
            viewModel._uiState.update { state ->
                state.copy(
                    isVerifying = false,
                    errorMessage = result.message.ifBlank { "网络异常" },
                    verifiedRole = null,
                    authToken = null,
                    tokenExpiresAtMs = null,
                )
            }
        }
    }
}
