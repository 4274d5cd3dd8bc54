/** `iconcache.CachedIcons` holds the caches of material icons' `Filled.BugReport` and `Filled.NetworkCell`, where R8 put them. */
package iconcache

import androidx.compose.ui.graphics.vector.ImageVector

object CachedIcons {
    /**
     * Both start null and are plain mutable statics with no synchronisation.
     */
    @JvmField var bugReport: ImageVector? = null
    @JvmField var networkCell: ImageVector? = null
}
