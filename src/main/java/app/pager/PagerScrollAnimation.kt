/*
 * Animates a pager toward a target page inside a scroll scope. It first records the clamped
 * target. When the target lies past the visible pages and at least three pages from the first
 * visible one, it snaps to a page about one screen short of the target. It then turns the
 * remaining distance into pixels, clamps that to the scrollable range and animates the offset
 * through a scope wrapper.
 */
package app.pager

import app.animation.AnimationSpec
import app.animation.animate
import app.cell.ScreenLambda
import app.scroll.ScrollScope
import app.state.EarfcnBand
import app.state.PageIndex
import app.util.absoluteScrollOffset
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Animated scroll of [pager] to [targetPage]; far targets are first snapped close to.
 */
class PagerScrollAnimation(
    val pager: BasePagerState,
    val targetPage : Int,
    val pageOffset : Float,
    val animationSpec: AnimationSpec<Float>
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scrollScope: ScrollScope) {
        val animationScope = PagerScrollScope(scrollScope, pager)
        val targetIndex = pager.coerceInPageRange(targetPage)
        pager.scrollTargetPage.set(targetIndex)
        val forward = targetPage > pager.firstVisiblePage
        val lastVisiblePage = pager.layoutInfo.visiblePages.last().index
        val firstVisiblePage = pager.firstVisiblePage
        val position = pager.scrollPosition
        val visiblePageCount = lastVisiblePage - firstVisiblePage + 1
        // Example: visible pages 0 to 1 (count 2) and target 10 give a forward jump of 10 pages,
        // so the pager snaps to page 8.
        if ((forward && targetPage > pager.layoutInfo.visiblePages.last().index ||
                    !forward && targetPage < pager.firstVisiblePage) &&
            abs(targetPage - pager.firstVisiblePage) >= 3
        ) {
            val offScreenPage = if (forward) {
                val page = targetPage - visiblePageCount
                // Going forward, the snap never moves behind the first visible page.
                if (page < pager.firstVisiblePage) pager.firstVisiblePage else page
            } else {
                // Example: first visible 20, count 2, target 5 gives 7, which is at most 20, so
                // the pager snaps to page 7.
                val page = visiblePageCount + targetPage
                if (page <= pager.firstVisiblePage) page else pager.firstVisiblePage
            }
            pager.snapToPage(offScreenPage, true, 0.toFloat() / pager.pageSizeWithSpacing)
        }
        val pagesToTraverse = targetPage - (position.currentPage as PageIndex).intValue()
        // Example: page size with spacing 100, two pages to go and a current fraction of 0.25 give
        // 200 - 25 = 175 pixels.
        val offsetSinceState = (pager.pageSizeWithSpacing * pagesToTraverse -
                (position.currentPageOffsetFraction as EarfcnBand).floatValue() * pager.pageSizeWithSpacing + 0).roundToInt()
        // The absolute destination is clamped into the min and max scroll offsets and then made
        // relative again, so the animation cannot overscroll; pageOffset is added after clamping.
        val targetOffset = ((absoluteScrollOffset(pager) + offsetSinceState)
            .coerceIn(pager.minScrollOffset, pager.maxScrollOffset) - absoluteScrollOffset(pager)).toInt() + pageOffset
        val previousValue = kotlin.jvm.internal.w_2()
        animate(0.0f, targetOffset, animationSpec, ScreenLambda(11, previousValue, animationScope))
    }
}
