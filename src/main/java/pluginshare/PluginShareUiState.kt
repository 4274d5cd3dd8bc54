package pluginshare

import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem

/**
 * The plugin-share screen's state: the server's plugin builds and whether their list is open, the
 * build picked for download (its confirm dialog shows while it is set), the running step, the
 * outcome of the last download, and the text of the last failed upload (null once it is cleared)
 * and whether a finished upload is still to be acknowledged.
 */
data class PluginShareUiState(
    val candidates: List<PluginDownloadCandidateItem> = emptyList(),
    val showCandidateList: Boolean = false,
    val selectedCandidate: PluginDownloadCandidateItem? = null,
    val isDownloading: Boolean = false,
    val isInstalling: Boolean = false,
    val isSharing: Boolean = false,
    val downloadFailure: String? = null,
    val installSuccess: Boolean = false,
    val uploadFailure: String? = null,
    val uploadSuccess: Boolean = false,
)
