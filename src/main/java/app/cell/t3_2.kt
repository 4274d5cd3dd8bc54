/** `app.cell.t3_2` names material3's `IconKt`: `a` is `Icon` for a painter, `b` `Icon` for an image vector. */
package app.cell

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

object t3_2 {
    /** Runs `Icon(painter, ...)` on the handed composer; a set bit of [default] (the parameter's index) takes its default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) {
        val content: @Composable () -> Unit = {
            Icon(painter, contentDescription, modifier(modifier, default), tint(tint, default))
        }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `Icon(imageVector, ...)` on the handed composer; defaults as in [a]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) {
        val content: @Composable () -> Unit = {
            Icon(icon, contentDescription, modifier(modifier, default), tint(tint, default))
        }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    private fun modifier(modifier: Modifier?, default: Int) = if (default and 4 == 0 && modifier != null) modifier else Modifier

    @Composable
    private fun tint(tint: Long, default: Int) = if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current
}
