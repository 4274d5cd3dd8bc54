package com.welrelor.networkhelper.viewmodel.signal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.NordaZoUiState
import com.welrelor.networkhelper.network.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The cell admin's model: edits and deletions of the server's LTE and NR cell parameters go through
 * [apiService]; [state] tells the outcome of the last one.
 */
class NordaZoViewModel(val apiService: ApiService) : ViewModel() {
    @JvmField
    val state = MutableStateFlow(NordaZoUiState(false, null, null, null, null))

    /**
     * Runs [request], a call of [apiService], unless one is still running. While it runs the state
     * is submitting; then it holds [successMessage] or the failure's message, with [action] and the
     * time it ended.
     */
    fun runUpdate(action: String, successMessage: String, request: suspend () -> Any?) {
        if (state.value.isSubmitting) return
        state.update { it.copy(isSubmitting = true, errorMessage = null, successMessage = null) }
        viewModelScope.launch {
            val result = runCatching { request() }
            state.update {
                it.copy(
                    isSubmitting = false,
                    errorMessage = result.exceptionOrNull()?.let { e -> e.message ?: e.toString() },
                    successMessage = if (result.isSuccess) successMessage else null,
                    lastAction = action,
                    lastActionAt = System.currentTimeMillis(),
                )
            }
        }
    }
}
