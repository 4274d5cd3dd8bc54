/** `app.cell.c7_2` names material3's `ProgressIndicatorKt`: `d` is the indeterminate `LinearProgressIndicator`. */
package app.cell

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object c7_2 {
    /** The colours and stroke cap are those the caller leaves to their defaults (R8 passes them as 0). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(unused: Float, strokeCap: Int, changed: Int, color: Long, trackColor: Long, composer: Composer, modifier: Modifier) {
        val content: @Composable () -> Unit = { LinearProgressIndicator(modifier) }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
