package com.welrelor.networkhelper.viewmodel.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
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
 * code is above the installed one and is not the one the user skipped.
 */
class UpdateViewModel(application: Application, private val apiService: ApiService) : AndroidViewModel(application) {
    private val _updateState = MutableStateFlow<UpdateUiState>(UpdateUiState.Idle)
    val updateState: StateFlow<UpdateUiState> = _updateState.asStateFlow()

    /**
     * The download's percent and speed as the update dialog shows them. The download runs in the
     * browser the offer opens, so no progress is known here and both stay 0, which hides them.
     */
    val downloadProgress: StateFlow<Int> = MutableStateFlow(0)
    val downloadSpeed: StateFlow<Int> = MutableStateFlow(0)

    private val prefs get() = getApplication<Application>().getSharedPreferences("update_prefs", Context.MODE_PRIVATE)

    /** Starts a check unless one is running; the result lands in [updateState]. */
    fun checkForUpdate() {
        if (_updateState.value is UpdateUiState.Checking) return
        _updateState.value = UpdateUiState.Checking
        viewModelScope.launch {
            _updateState.value = when (val result = safeApiCall { apiService.latestVersion() }) {
                is ApiResult.Ok -> {
                    val app = getApplication<Application>()
                    val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
                    // A skipped release is offered again only when it is forced.
                    val skipped = !result.data.force && prefs.getLong("skipped_version", -1L) == result.data.versionCode
                    if (result.data.versionCode > installed && !skipped) UpdateUiState.Available(result.data, result.data.force) else UpdateUiState.UpToDate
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

    /** Closes the offer and offers its release no more, unless it becomes forced. */
    fun skipUpdate() {
        (_updateState.value as? UpdateUiState.Available)?.let { prefs.edit().putLong("skipped_version", it.response.versionCode).apply() }
        dismissUpdate()
    }

    /** Opens the offered release's download in the browser. */
    fun startUpdate(context: Context) {
        val url = (_updateState.value as? UpdateUiState.Available)?.response?.downloadUrl ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun onConfirm() = startUpdate(getApplication())

    fun onDismiss() = dismissUpdate()
}
