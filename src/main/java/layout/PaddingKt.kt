/** `layout.PaddingKt` is an invented name of foundation-layout's `SizeKt`: `height`, `width` and `size` (`withSize`) in dp. */
package layout

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PaddingKt {
    /**
     * Each helper reads a raw Float as dp, so callers pass 16f for 16.dp. The new size is chained
     * onto the given modifier.
     */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /**
     * withSize sets width and height to the same value, so 24f makes a 24 by 24 dp box.
     */
    @JvmStatic
    fun withSize(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
