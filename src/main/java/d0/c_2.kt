/** `d0.c_2` names foundation-layout's `PaddingKt`: `y` is `padding(all)`. */
package d0

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    @JvmStatic
    fun y(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}
