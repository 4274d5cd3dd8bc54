/**
 * `bits.Bits` holds the getter R8 moved here of the engineer-mode button's material icon; which icon it is no
 * file tells, so `Filled.Build` stands for it.
 */
package bits

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.ui.graphics.vector.ImageVector

object Bits {
    @JvmStatic
    fun engineeringModeIcon(): ImageVector = Icons.Filled.Build
}
