/*
 * Builds a tab's label as a (Composer, Int) function, so it can be passed where such a function is
 * expected, wrapping a Material Text.
 */
package qos

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/** A SIM tab's text: its [label], a star on the [preferred] SIM, bold while its page ([index]) is shown. */
class SimTabLabel(
    private val label: String,
    private val preferred: Boolean,
    private val index: Int,
    private val pagerState: PagerState,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // currentPage is read inside the lambda, so a page change recomposes the label and
        // switches its weight. The cast lets the lambda be called directly with the given composer
        // and flags.
        val text: @Composable () -> Unit = {
            Text(
                if (preferred) "$label \u2605" else label,
                fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
            )
        }
        (text as (Composer, Int) -> Unit)(composer, changed)
    }
}
