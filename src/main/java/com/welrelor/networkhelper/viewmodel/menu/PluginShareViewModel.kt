package com.welrelor.networkhelper.viewmodel.menu

import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.network.model.PluginUploadReportReq

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import gf.BleDeviceInfo

import java.io.File
import java.security.MessageDigest
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nf.PluginUploadResult
import pluginshare.PluginShareUiState

import shell.shellQuote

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
    val releaseZipPath = "/data/data/com.oplus.engineernetwork/files/plugin-release.zip"

    private val _uiState = MutableStateFlow(PluginShareUiState())
    val uiState: StateFlow<PluginShareUiState> = _uiState.asStateFlow()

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

    /** Fetches the server's plugin builds and opens their list; a failure shows as the download failure. */
    fun openCandidateList() {
        viewModelScope.launch {
            runCatching { api.pluginDownloadCandidates() }
                .onSuccess { list -> _uiState.update { it.copy(candidates = list, showCandidateList = true, downloadFailure = null) } }
                .onFailure { e -> _uiState.update { it.copy(downloadFailure = e.message ?: e.javaClass.simpleName) } }
        }
    }

    fun closeCandidateList() {
        _uiState.update { it.copy(showCandidateList = false) }
    }

    /** Picks [item] for download and closes the list; ignored while a download, install or share runs. */
    fun selectCandidate(item: PluginDownloadCandidateItem) {
        _uiState.update {
            if (it.isDownloading || it.isInstalling || it.isSharing) it else it.copy(showCandidateList = false, selectedCandidate = item)
        }
    }

    fun cancelDownload() {
        _uiState.update { it.copy(selectedCandidate = null) }
    }

    /**
     * Downloads the picked build into the cache, then copies it as root over the engineer app's
     * plugin. An HTTP error, a failed transfer or a failed copy ends as the download failure.
     */
    fun downloadSelected() {
        val item = _uiState.value.selectedCandidate ?: return
        _uiState.update { it.copy(selectedCandidate = null, isDownloading = true, downloadFailure = null, installSuccess = false) }
        viewModelScope.launch {
            val failure = withContext(Dispatchers.IO) {
                runCatching {
                    val file = File(appContext.cacheDir, "plugin-download.zip")
                    okHttp.newCall(Request.Builder().url(item.downloadUrl).build()).execute().use { response ->
                        if (!response.isSuccessful) return@runCatching formatHttpError(response.code, response.body?.string())
                        file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                    _uiState.update { it.copy(isDownloading = false, isInstalling = true) }
                    val dir = releaseZipPath.substringBeforeLast('/')
                    val out = shellExecutor.exec(15000L, "mkdir -p ${shellQuote(dir)} && cp ${shellQuote(file.path)} ${shellQuote(releaseZipPath)}")
                    if (out.exitCode != 0) out.stdout.trim().ifBlank { "exit ${out.exitCode}" } else null
                }.getOrElse { it.message ?: it.javaClass.simpleName }
            }
            _uiState.update {
                it.copy(isDownloading = false, isInstalling = false, downloadFailure = failure, installSuccess = failure == null)
            }
        }
    }

    /**
     * Shares the engineer app's plugin: copies it as root into the cache, uploads it for this
     * phone's firmware build and reports the outcome. A missing plugin, one over [maxFileSize], a
     * failed copy or an HTTP error ends as the upload failure.
     */
    fun shareInstalledPlugin() {
        val current = _uiState.value
        if (current.isDownloading || current.isInstalling || current.isSharing) return
        _uiState.update { it.copy(isSharing = true, uploadFailure = null, uploadSuccess = false) }
        viewModelScope.launch {
            val build = withContext(Dispatchers.IO) { readSystemProperty("ro.build.display.id") }
            val device = withContext(Dispatchers.IO) {
                "${readSystemProperty("ro.product.model")} / ${readSystemProperty("ro.build.version.release")}"
            }
            val result = upload(build)
            // A file that never left the phone is not reported.
            if (result.fileSize > 0) reportUpload(build, device, result)
            _uiState.update { it.copy(isSharing = false, uploadFailure = result.error, uploadSuccess = result.success) }
        }
    }

    private suspend fun upload(build: String): PluginUploadResult {
        fun failed(error: String, size: Long = 0L) = PluginUploadResult(false, size, 0L, 0.0, error, null)
        val size = withContext(Dispatchers.IO) { getFileSize(releaseZipPath) }
        if (size < 0) return failed("no plugin at $releaseZipPath")
        if (size > maxFileSize) return failed("the plugin is larger than ${maxFileSize / 1024 / 1024} MiB")
        val file = File(appContext.cacheDir, "plugin-upload.zip")
        val copy = withContext(Dispatchers.IO) {
            shellExecutor.exec(15000L, "cp ${shellQuote(releaseZipPath)} ${shellQuote(file.path)} && chmod 644 ${shellQuote(file.path)}")
        }
        if (copy.exitCode != 0) return failed(copy.stdout.trim().ifBlank { "exit ${copy.exitCode}" })
        val checksum = withContext(Dispatchers.IO) {
            MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        }
        val start = SystemClock.elapsedRealtime()
        return runCatching {
            val response = api.uploadPlugin(build, file.asRequestBody("application/zip".toMediaType()))
            val duration = SystemClock.elapsedRealtime() - start
            // Bytes a second; an upload within one millisecond counts as one.
            val speed = size * 1000.0 / duration.coerceAtLeast(1L)
            val error = if (response.isSuccessful) null else formatHttpError(response.code(), response.errorBody()?.string())
            PluginUploadResult(error == null, size, duration, speed, error, checksum)
        }.getOrElse { failed(it.message ?: it.javaClass.simpleName, size) }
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
