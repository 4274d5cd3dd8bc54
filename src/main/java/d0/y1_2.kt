/** `d0.y1_2` names foundation-layout's `SizeKt`: `l` is `size(Dp)`, `f` `height(Dp)`, `d` `fillMaxWidth`, `c` `fillMaxSize()`. */
package d0

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object y1_2 {
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun l(modifier: Modifier, size: Number): Modifier = modifier.size(size.toFloat().dp)

    @JvmStatic
    fun f(modifier: Modifier, height: Number): Modifier = modifier.height(height.toFloat().dp)
}
