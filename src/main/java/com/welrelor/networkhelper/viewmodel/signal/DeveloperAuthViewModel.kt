package com.welrelor.networkhelper.viewmodel.signal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.DeveloperAuthUiState
import app.state.verifyDeveloperAuth
import com.welrelor.networkhelper.network.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The developer login: sends the password to the server and keeps the role it grants, if any. */
class DeveloperAuthViewModel(val apiService: ApiService) : ViewModel() {
    internal val _uiState = MutableStateFlow(DeveloperAuthUiState(false, null, null, null, null))
    val uiState: StateFlow<DeveloperAuthUiState> = _uiState.asStateFlow()

    /** Checks [password] with the server (verifyDeveloperAuth, which trims it); a blank one is refused here, with no call. */
    fun verify(password: String) {
        if (password.isBlank()) {
            _uiState.value = DeveloperAuthUiState(false, "请输入开发者密码", null, null, null)
            return
        }
        viewModelScope.launch { verifyDeveloperAuth(this@DeveloperAuthViewModel, password) }
    }

    /** Forgets the last result and error, as when the dialog closes. */
    fun reset() {
        _uiState.value = DeveloperAuthUiState(false, null, null, null, null)
    }
}
