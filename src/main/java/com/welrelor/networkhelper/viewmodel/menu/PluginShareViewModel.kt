package com.welrelor.networkhelper.viewmodel.menu

import android.content.Context

import androidx.lifecycle.ViewModel

import okhttp3.OkHttpClient

import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.PluginUploadReportReq

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import gf.BleDeviceInfo

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import nf.PluginUploadResult
import nf.UiState

import org.json.JSONObject

@HiltViewModel
class PluginShareViewModel @Inject constructor(
    private val api: ApiService,
    private val okHttp: OkHttpClient,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    /**
     * 200 MiB, which is 209,715,200 bytes.
     */
    private val maxFileSize = 200L * 1024L * 1024L
    private val shellExecutor = BleDeviceInfo()
    private val releaseZipPath = "/data/data/com.oplus.engineernetwork/files/plugin-release.zip"

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Builds "HTTP <code>" or "HTTP <code> - <detail>" from an error response body.
    private fun formatHttpError(code: Int, body: String?): String {
        val text = body?.trim() ?: ""
        if (text.isBlank()) return "HTTP $code"
        // Any parse failure falls back to the raw body, so a non-JSON body still appears in the
        // message.
        val detail = runCatching {
            val json = JSONObject(text)
            val error = json.optString("error").trim()
            val message = json.optString("message").trim()
            // With both fields present this gives "error: message"; with neither, the whole body
            // text is used.
            listOfNotNull(error.ifBlank { null }, message.ifBlank { null })
                .joinToString(": ")
                .ifBlank { text }
        }.getOrDefault(text)
        // The detail is capped at 320 characters, e.g. "HTTP 500 - " plus at most 320 characters
        // of body.
        return "HTTP $code - ${detail.take(320)}"
    }

    private fun readSystemProperty(property: String): String {
        // Times out after 1800 ms; any failure or missing output returns an empty string, never
        // null.
        val out = shellExecutor.exec(1800L, "getprop $property")
        if (out.exitCode != 0) return ""
        return out.stdout.trim().lines().firstOrNull() ?: ""
    }

    // Reports the upload outcome to the server; failures are ignored.
    private suspend fun reportUpload(pluginVersion: String, deviceInfo: String, result: PluginUploadResult) {
        runCatching {
            api.reportPluginUpload(
                PluginUploadReportReq(
                    pluginVersion,
                    if (result.success) "UPLOADED" else "FAILED",
                    result.fileSize,
                    result.durationMs,
                    result.speed,
                    result.error,
                    deviceInfo,
                    result.checksum
                )
            )
        }
    }

    fun clearUploadFailure() {
        _uiState.update { it.copy(uploadFailure = null) }
    }

    fun dismissUploadSuccess() {
        _uiState.update { it.copy(uploadSuccess = false) }
    }

    fun getFileSize(path: String): Long {
        // Escape single quotes so the path stays inside the quoted shell argument.
        val quotedPath = path.replace("'", "'\\''")
        // Tries stat, then the fifth column of ls -nl, then wc -c, so a size is found even where
        // one tool is absent; each error stream is discarded to keep stdout parseable.
        val command = buildString {
            append("if [ -f '")
            append(quotedPath)
            append("' ]; then (stat -c %s '")
            append(quotedPath)
            append("' 2>/dev/null || ls -nl '")
            append(quotedPath)
            append("' 2>/dev/null | awk '{print \$5}' || wc -c < '")
            append(quotedPath)
            append("'); else echo -1; fi")
        }
        val output = shellExecutor.exec(6000L, command)
        if (output.exitCode != 0) return -1
        // Takes the first stdout line as the size; a non-zero exit, empty output or non-numeric
        // text all yield -1, as does the "echo -1" branch for a missing file.
        return (output.stdout.trim().lines().firstOrNull()?.trim() ?: "").toLongOrNull() ?: -1L
    }

}
