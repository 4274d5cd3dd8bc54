/*
 * Runs one pager command as a coroutine and ignores the scope argument. Mode 0 waits for layout,
 * then snaps to the target clamped into the page range. Mode 1 animates only when the pager is on
 * a different page. Every other mode scrolls directly.
 */
package app.pager

import app.checks.throwIllegalArgument
import app.state.PageIndex

/**
 * Page command run as a coroutine; [mode] 0 snaps after layout, 1 animates, others scroll.
 */
class PagerCommandCoroutine(
    val pagerState: PagerState,
    val targetPage: Int,
    val mode: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                pagerState.awaitLayout()
                val offset = 0.0
                if (!(-0.5 <= offset) || !(offset <= 0.5)) {
                    throwIllegalArgument("pageOffsetFraction 0.0 is not within the range -0.5 to 0.5")
                }
                pagerState.snapToPage(pagerState.coerceInPageRange(targetPage), true, 0.0F)
            }
            1 ->
                if ((pagerState.scrollPosition.currentPage as PageIndex).intValue() != targetPage) {
                    pagerState.animateToPage(targetPage)
                }
            else ->
                pagerState.scrollToPage(targetPage)
        }
    }
}
