package com.welrelor.networkhelper.network.model

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The newest release the server offers: its version, release time (ISO-8601 instant), the text of
 * its changes, where to download it and whether it must be installed.
 */
data class VersionUpdateResponse(
    val versionCode: Long,
    val versionName: String,
    val releaseDate: String?,
    val updateContent: String,
    val downloadUrl: String?,
    val force: Boolean,
) {
    /** The release time as "yyyy-MM-dd HH:mm" in [zone]; a date that does not parse is shown as it is. */
    fun readableReleaseDate(zone: ZoneId): String =
        runCatching { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zone).format(Instant.parse(releaseDate)) }
            .getOrDefault(releaseDate.orEmpty())
}
