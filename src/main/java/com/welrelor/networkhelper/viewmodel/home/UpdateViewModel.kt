package com.welrelor.networkhelper.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.base.ApiResult
import com.welrelor.networkhelper.network.base.safeApiCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import update.UpdateUiState

/**
 * The app's update check: asks the server for its newest release and offers it when its version
 * code is above the installed one.
 */
class UpdateViewModel(application: Application, private val apiService: ApiService) : AndroidViewModel(application) {
    private val _updateState = MutableStateFlow<UpdateUiState>(UpdateUiState.Idle)
    val updateState: StateFlow<UpdateUiState> = _updateState.asStateFlow()

    /** Starts a check unless one is running; the result lands in [updateState]. */
    fun checkForUpdate() {
        if (_updateState.value is UpdateUiState.Checking) return
        _updateState.value = UpdateUiState.Checking
        viewModelScope.launch {
            _updateState.value = when (val result = safeApiCall { apiService.latestVersion() }) {
                is ApiResult.Ok -> {
                    val app = getApplication<Application>()
                    val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
                    if (result.data.versionCode > installed) UpdateUiState.Available(result.data, result.data.force) else UpdateUiState.UpToDate
                }
                // No release published yet counts as up to date.
                is ApiResult.HttpError -> if (result.code == 404) UpdateUiState.UpToDate else UpdateUiState.Error("HTTP ${result.code}")
                is ApiResult.NetworkError -> UpdateUiState.Error(result.message)
            }
        }
    }

    /** Closes the offer; a forced update is offered again at the next check. */
    fun dismissUpdate() {
        _updateState.value = UpdateUiState.Idle
    }
}
