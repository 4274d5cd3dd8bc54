/*
 * Measures its single child with the incoming constraints and passes the measured size to
 * measureBlock, which returns an anchor set and a target value. When the anchors differ from those
 * in measureState, it stores them and then either snaps to the target or records it as pending.
 * needsMeasure makes sure a lookahead pass computes anchors at most once.
 */
package app.settings.observer

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

class AnimatedLayoutNode : Modifier.Node(), LayoutModifierNode {
    lateinit var measureState: MeasureState
    lateinit var measureBlock: (IntSize, Constraints) -> Pair<AnchorSet, Any?>
    lateinit var alignment: Orientation
    /**
     * Becomes true after any lookahead pass and stays true until detach, so later lookahead passes
     * skip the anchor work.
     */
    var needsMeasure: Boolean = false

    /**
     * Clearing the flag here lets the next lookahead pass after reattaching compute anchors again.
     */
    override fun onDetach() {
        needsMeasure = false
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Anchors are not recomputed again once a lookahead pass has already done so.
        if (!isLookingAhead || !needsMeasure) {
            val result = measureBlock(IntSize(placeable.width, placeable.height), constraints)
            val state = measureState
            val newAnchors = result.first
            val target = result.second
            if (state.anchors != newAnchors) {
                state.anchorsState.value = newAnchors
                val mutex = state.mutatorMutex.mutex
                val locked = mutex.tryLock()
                if (locked) {
                    try {
                        val scope = state.dragScope
                        val offset = state.anchors.positionOf(target)
                        // NaN means the target has no position in the anchors. The drag is then
                        // skipped, but the current value is still set.
                        if (!offset.isNaN()) {
                            scope.dragTo(offset)
                            state.setTargetValue(null)
                        }
                        state.setCurrentValue(target)
                    } finally {
                        // Runs even if dragTo throws, so the mutex is never left locked.
                        mutex.unlock(null)
                    }
                }
                if (!locked) {
                    state.setTargetValue(target)
                }
            }
        }
        // Non-lookahead passes leave the flag as it was; any lookahead pass sets it.
        needsMeasure = isLookingAhead || needsMeasure

        return layout(placeable.width, placeable.height, emptyMap(), c1.g5_2(this, this@AnimatedLayoutNode, placeable, 6))
    }
}
