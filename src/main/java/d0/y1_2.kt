/** `d0.y1_2` names foundation-layout's `SizeKt`: `l` is `size(Dp)`, `f` `height(Dp)`, `d` `fillMaxWidth`, `c` `fillMaxSize()`, `h` `heightIn`. */
package d0

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Static wrappers over the size modifiers; Number parameters take Int or Float and become Dp
 * through toFloat. For h, default 2 keeps min and leaves max unspecified, so only a lower bound
 * applies.
 */
object y1_2 {
    /** `heightIn(min, max)`; a set bit of [default] (0 min, 1 max) leaves that bound unspecified. */
    @JvmStatic
    fun h(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
        modifier.heightIn(if (default and 1 == 0) min.dp else androidx.compose.ui.unit.Dp.Unspecified, if (default and 2 == 0) max.dp else androidx.compose.ui.unit.Dp.Unspecified)

    /**
     * One shared fillMaxSize() modifier, built once when the object loads.
     */
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    /**
     * A fraction of 1 fills the whole width; 0.5 fills half of it.
     */
    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun l(modifier: Modifier, size: Number): Modifier = modifier.size(size.toFloat().dp)

    @JvmStatic
    fun f(modifier: Modifier, height: Number): Modifier = modifier.height(height.toFloat().dp)
}
