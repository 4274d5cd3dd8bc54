/** `layout.Arrangements` is an invented name of foundation-layout's `Arrangement`: `spacedBy` in dp, `top`, `start`. */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object Arrangements {
    /**
     * The number becomes a Float before it becomes dp, so an Int 8 and a Double 8.0 both give 8.dp
     * between children.
     */
    @JvmStatic
    fun spacedBy(space: Number): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.toFloat().dp)

    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val start: Arrangement.Horizontal = Arrangement.Start
}
