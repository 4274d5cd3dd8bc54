/** `app.cell.t3_2` names material3's `IconKt`: `b` is `Icon` for an `ImageVector`. */
package app.cell

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object t3_2 {
    /** Runs `Icon(imageVector, contentDescription, modifier, tint)` on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, default: Int) {
        val content: @Composable () -> Unit = { Icon(imageVector, contentDescription, modifier, Color(tint.toULong())) }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }
}
