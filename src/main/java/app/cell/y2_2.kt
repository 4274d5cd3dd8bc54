package app.cell

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A tab's click, R8-merged under [kind]: 1, a SIM tab of the multi-SIM panel, reports [index] to [onSelect] and
 * turns the pager to its page.
 */
class y2_2(
    private val index: Int,
    private val kind: Int,
    private val onSelect: (Int) -> Any?,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
