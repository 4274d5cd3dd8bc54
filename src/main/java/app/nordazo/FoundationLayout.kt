/** Bridges to foundation-layout functions that javac can't call (mangled for `Dp`, or inline). */
@file:JvmName("FoundationLayout")
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.nordazo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** `Modifier.heightIn(min, max)`; bit 0 of [default] leaves min unset, bit 1 max. */
fun heightIn(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
    modifier.heightIn(if (default and 1 != 0) Dp.Unspecified else min.dp, if (default and 2 != 0) Dp.Unspecified else max.dp)

/**
 * `FlowRow(modifier, horizontalArrangement, verticalArrangement) { content }` run on the handed composer, [content]
 * being a composable lambda of the row's scope; bit 0 of [default] leaves the modifier unset.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun FlowRow(
    modifier: Modifier?, horizontal: Arrangement.Horizontal, vertical: Arrangement.Vertical, overflow: Any?,
    maxItemsInEachRow: Int, maxLines: Int, content: Any, composer: Composer, changed: Int, default: Int,
) {
    // The row is wrapped in a composable lambda and invoked with the handed composer and changed
    // 1, so FlowRow joins the caller's composition at this point. Bit 0 of default, or a null
    // modifier, gives the bare Modifier: default 1 drops a passed modifier, and default 0 keeps
    // it. content must be a ComposableLambda, which is invoked with the row scope, the current
    // composer and 0; anything else throws ClassCastException.
    val row: @Composable () -> Unit = {
        FlowRow(if (default and 1 == 0 && modifier != null) modifier else Modifier, horizontal, vertical) {
            (content as ComposableLambda).invoke(this, currentComposer, 0)
        }
    }
    (row as (Composer, Int) -> Unit)(composer, 1)
}
