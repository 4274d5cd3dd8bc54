/** `d0.y1_2` names foundation-layout's `SizeKt`: `l` is `size(Dp)`. */
package d0

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object y1_2 {
    @JvmStatic
    fun l(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
