/** `yn.a_2` names the helper that gives a screen's top offset: `F` is the status bar's height in dp where the content reaches under it. */
package yn

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity

/**
 * JvmStatic lets Java call F as a static method of a_2.
 */
object a_2 {
    /** The top inset of the status bar as the window hands it to [context]'s content (0 when the content starts below the bar). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun F(context: Context, composer: Composer): Float {
        // Starts at 0; the lambda overwrites it before F returns.
        var top = 0f
        // getTop gives pixels, so dividing by density yields dp: a 72 px bar at density 3.0 reads
        // as 24.
        val read: @Composable () -> Unit = {
            val density = LocalDensity.current
            top = WindowInsets.statusBars.getTop(density) / density.density
        }
        (read as (Composer, Int) -> Unit)(composer, 1)
        // The value is in dp, not pixels.
        return top
    }
}
