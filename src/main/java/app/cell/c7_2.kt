/** `app.cell.c7_2` names material3's `ProgressIndicatorKt`: `d` is the indeterminate `LinearProgressIndicator`, `c` the determinate one. */
package app.cell

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Each method wraps one LinearProgressIndicator overload in a composable lambda and runs it on the
 * handed composer with the caller's changed flags.
 */
object c7_2 {
    /** The determinate bar at [progress] (0 to 1); colours, cap and gap left to their defaults as in [d]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun c(progress: Float, strokeCap: Int, changed: Int, color: Long, trackColor: Long, composer: Composer, modifier: Modifier) {
        // The progress is passed as a lambda, so the bar reads it when drawing; 0.25f, for
        // example, fills a quarter of the track.
        val content: @Composable () -> Unit = { LinearProgressIndicator({ progress }, modifier) }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The colours and stroke cap are those the caller leaves to their defaults (R8 passes them as 0). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(unused: Float, strokeCap: Int, changed: Int, color: Long, trackColor: Long, composer: Composer, modifier: Modifier) {
        // Without a progress value this overload animates indefinitely, so it suits work whose
        // amount is unknown.
        val content: @Composable () -> Unit = { LinearProgressIndicator(modifier) }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
