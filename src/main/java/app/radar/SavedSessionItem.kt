/*
 * Describes one saved session file by uri, name, creation time and size.
 */
package app.radar

import android.net.Uri

data class SavedSessionItem(
    @JvmField val uri: Uri,
    val displayName: String,
    val createdAt: Long,
    val sizeBytes: Long,
)
