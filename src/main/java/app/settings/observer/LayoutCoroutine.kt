/*
 * Suspending step that animates from the current offset toward the anchor position of data, using
 * the stored animation spec and threshold.
 */
package app.settings.observer

import kotlin.jvm.internal.Ref

class LayoutCoroutine(val owner: MeasureState, val threshold: Float) {
    suspend operator fun invoke(receiver: OffsetDragScope, previous: AnchorSet, data: Any?) {
        val targetOffset = previous.positionOf(data)
        // Does nothing when data has no position in the anchors.
        if (!targetOffset.isNaN()) {
            val startOffset = Ref.FloatRef()
            // A NaN offset, meaning none has been set yet, starts the animation from 0.
            val start = if (owner.offsetState.floatValue.isNaN()) 0f else owner.offsetState.floatValue
            startOffset.element = start
            val spec = (owner.animationSpecHolder.source as c1.r8).b
            v.d_2.c(start, targetOffset, threshold, spec, c1.p8(receiver, startOffset, 1))
        }
    }
}
