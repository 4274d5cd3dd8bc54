/*
 * Holds a pager's offset, target page, settled page and page layout in Compose state.
 * animateToPage and settleOffset run their work under one shared mutex with a given priority. Both
 * finish by snapping targetPage to the closest page when the offset sits within 0.5 of that page's
 * position. findTargetPage picks the next page from velocity and a decay-scaled distance.
 * calculateTargetOffset clamps a proposed offset to the layout's range. The offset is NaN until
 * something writes it, so code that reads it must handle that.
 */
package app.settings.observer

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.cell.AnimateBlock
import app.cell.PageAnchor
import app.cell.PageState
import app.motion.MotionSpec
import app.tasks.SettleBlock
import kotlinx.coroutines.coroutineScope
import kotlin.math.abs

class PagerController(
    initialPage: PageAnchor,
    val decayFunction: (Float) -> Float,
    val maxOffsetProvider: () -> Float,
    val scope: MotionSpec,
    val snapPredicate: (Any?) -> Boolean,
) {

    /**
     * The animate and settle paths both run through this mutex, so their work is mutually
     * exclusive and ordered by priority.
     */
    val mutatorMutex = FlowOperatorMutex()
    /**
     * PageSuspendLambda later reads a_4 back as PageState and hands it to its action.
     */
    val offsetAnimator = com.amap.api.col._3l.l0_2().apply {
        b = this@PagerController
        a_4 = PageState(1, this@PagerController)
    }
    val targetPage = mutableStateOf<Any?>(initialPage)
    val canScrollBackward = derivedStateOf(PagerDerivedValue(this, 0))
    val canScrollForward = derivedStateOf(PagerDerivedValue(this, 1))
    /**
     * NaN means no offset has been written yet: getOffset throws on it and calculateTargetOffset
     * treats it as 0.
     */
    val offsetState = mutableFloatStateOf(Float.NaN)

    init {
        derivedStateOf(g1.f_2.g, PagerDerivedValue(this, 2))
    }

    val velocityState = mutableFloatStateOf(0.0f)
    val settledPage = mutableStateOf<Any?>(null)
    val layoutInfo = mutableStateOf(PageLayoutInfo(emptyMap()))
    val nestedScrollHandler = NestedScrollHandler(this)

    suspend fun animateToPage(page: Any?, priority: MutatePriority, block: suspend (Any?, Any?, Any?) -> Any?) {
        val offsetState = this.offsetState
        // When the page has no position in the current layout, only the target is recorded and
        // nothing is animated.
        if (!getLayoutInfo().pages.containsKey(page)) {
            setTargetPage(page)
            return
        }

        try {
            coroutineScope(
                MutexBlock(priority, mutatorMutex, AnimateBlock(this, page, block, null, 1), null)
            )
        } finally {
            // This runs in finally, so the settled page is cleared whether the animation
            // completes, fails or is cancelled.
            setSettledPage(null)
            val closestPageToSnap: Any? = getLayoutInfo().closestPageToSnap(offsetState.floatValue)
            // Worked example: offset 299.7 against a page at 300 gives a difference of 0.3, which
            // is within 0.5. That page becomes the target if snapPredicate accepts it.
            if (closestPageToSnap != null && abs(offsetState.floatValue - getLayoutInfo().pageSize(closestPageToSnap)) <= 0.5f && snapPredicate(
                    closestPageToSnap
                )
            ) {
                setTargetPage(closestPageToSnap)
            }
        }
    }

    suspend fun settleOffset(priority: MutatePriority, block: PageSuspendLambda) {
        val offsetState = this.offsetState
        try {
            coroutineScope(
                MutexBlock(priority, mutatorMutex, SettleBlock(this, block, null, 2), null)
            )
        } finally {
            val closestPageToSnap: Any? = getLayoutInfo().closestPageToSnap(offsetState.floatValue)
            if (closestPageToSnap != null && abs(offsetState.floatValue - getLayoutInfo().pageSize(closestPageToSnap)) <= 0.5f && snapPredicate(
                    closestPageToSnap
                )
            ) {
                setTargetPage(closestPageToSnap)
            }
        }
    }

    fun findTargetPage(
        currentPosition: Float,
        velocity: Float,
        currentPage: Any?,
    ): Any? {
        val layoutInfo = getLayoutInfo()
        val pageSize = layoutInfo.pageSize(currentPage)
        val density = maxOffsetProvider()

        // At the page's own position, or with an unknown (NaN) position, the current page is kept.
        if (pageSize != currentPosition && !pageSize.isNaN()) {
            if (pageSize < currentPosition) {
                // A velocity at or above the threshold from maxOffsetProvider skips straight to
                // the next page. The !! throws if there is no page there.
                if (velocity >= density) {
                    return layoutInfo.pageAfter(currentPosition, true)!!
                }
                val upperBoundValue = layoutInfo.pageAfter(currentPosition, true)!!
                val sizeNext = abs(decayFunction(abs(layoutInfo.pageSize(upperBoundValue) - pageSize)))
                // Worked example: with pageSize 0, the next page at 100 and a decay that halves,
                // the bar is 50. Position 60 moves on and position 40 stays.
                if (!(currentPosition < abs(sizeNext + pageSize))) {
                    return upperBoundValue
                }
            } else {
                if (velocity <= -density) {
                    return layoutInfo.pageAfter(currentPosition, false)!!
                }
                val upperBoundValue2 = layoutInfo.pageAfter(currentPosition, false)!!
                // The backward bar is the current page's position minus the decayed gap to the
                // previous page. A negative position is compared by magnitude.
                val offsetFromEnd = abs(pageSize - abs(decayFunction(abs(pageSize - layoutInfo.pageSize(upperBoundValue2)))))
                if (if (currentPosition < 0.0f) {
                        !(abs(currentPosition) < offsetFromEnd)
                    } else {
                        !(currentPosition > offsetFromEnd)
                    }
                ) {
                    return upperBoundValue2
                }
            }
        }
        return currentPage
    }

    fun getLayoutInfo(): PageLayoutInfo {
        return layoutInfo.value
    }

    fun calculateTargetOffset(delta: Float): Float {
        val offsetState = this.offsetState
        val value = (if (offsetState.floatValue.isNaN()) 0.0f else offsetState.floatValue) + delta
        val minOffset = getLayoutInfo().size
        // With no pages the upper bound is NaN, so coerceIn applies only the lower bound.
        val maxOffset = getLayoutInfo().pages.values.maxOrNull()
        return value.coerceIn(minOffset, maxOffset ?: Float.NaN)
    }

    fun getOffset(): Float {
        val offsetState = this.offsetState
        check(!offsetState.floatValue.isNaN()) { "The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?" }
        return offsetState.floatValue
    }

    fun setTargetPage(page: Any?) {
        targetPage.value = page
    }

    fun setSettledPage(page: Any?) {
        settledPage.value = page
    }
}
