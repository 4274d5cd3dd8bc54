/** `app.cell.ka_2` names material3's `SurfaceKt`: `a` is the non-clickable `Surface`. */
package app.cell

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Lets a plain method call Surface by running a composable lambda on the handed composer,
 * replacing the caller's changed flags with 1.
 */
object ka_2 {
    /** Runs `Surface` on the handed composer; a set bit of [default] takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        modifier: Modifier, shape: Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
        border: BorderStroke?, content: Any, composer: Composer, changed: Int, default: Int,
    ) {
        // A clear bit means the argument is used. Bits 0, 1 and 7 are never read, so modifier,
        // shape and content are always taken as given.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // The surface colour is resolved first because the default content colour depends on it:
        // with bits 2 and 3 both set, the surface is the theme's surface and the content colour is
        // contentColorFor that surface. The elevations fall back to 0.dp and the border to null.
        val surface: @Composable () -> Unit = {
            val surfaceColor = if (given(2)) Color(color.toULong()) else MaterialTheme.colorScheme.surface
            Surface(
                modifier, shape, surfaceColor,
                if (given(3)) Color(contentColor.toULong()) else contentColorFor(surfaceColor),
                if (given(4)) tonalElevation.dp else 0.dp,
                if (given(5)) shadowElevation.dp else 0.dp,
                if (given(6)) border else null,
                content as @Composable () -> Unit,
            )
        }
        (surface as (Composer, Int) -> Unit)(composer, 1)
    }
}
