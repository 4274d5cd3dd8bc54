package com.welrelor.networkhelper.network.model

/** One plugin build the server offers for download: its shown build id, its size and where to fetch it. */
data class PluginDownloadCandidateItem(
    val buildDisplayId: String,
    val fileSizeBytes: Long,
    val downloadUrl: String,
)
