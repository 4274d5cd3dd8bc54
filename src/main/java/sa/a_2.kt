/** `sa.a_2` names the R8-merged holder of material-icons' cached vectors: `f` is `Icons.AutoMirrored.Outlined.HelpOutline`'s. */
package sa

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One static, writable vector slot that stays null until a caller stores an icon.
 */
object a_2 {
    @JvmField
    var f: ImageVector? = null
}
