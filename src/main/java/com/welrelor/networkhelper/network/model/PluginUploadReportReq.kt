package com.welrelor.networkhelper.network.model

/**
 * Body of the plugin upload report: the plugin's version, the outcome ("UPLOADED" or "FAILED"),
 * the upload's size, duration and speed, its error text, the device it came from and the file's
 * checksum.
 */
data class PluginUploadReportReq(
    val pluginVersion: String,
    val status: String,
    val fileSize: Long,
    val durationMs: Long,
    val speed: Double,
    val error: String?,
    val deviceInfo: String,
    val checksum: String?,
)
