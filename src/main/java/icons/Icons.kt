/** `icons.Icons` is an invented name of material icons' getters: `backArrow` is `AutoMirrored.Filled.ArrowBack`; it holds the caches of `Filled.Router` and `Filled.Domain`. */
package icons

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons as MaterialIcons

object Icons {
    /**
     * Returns the library's shared ArrowBack vector, which is mirrored in right-to-left layouts.
     */
    @JvmStatic
    fun backArrow(): ImageVector = MaterialIcons.AutoMirrored.Filled.ArrowBack

    /**
     * These follow the same pattern as CachedIcons: each stays null until a vector is assigned.
     */
    @JvmField var router: ImageVector? = null
    @JvmField var domain: ImageVector? = null
}
