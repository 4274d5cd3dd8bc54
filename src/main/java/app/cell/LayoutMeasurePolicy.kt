/*
 * Measure policy whose branch is picked by kind: 0 lays out a slider thumb beside its track, 1
 * sizes a button around optional text, 2 stacks a library row's name/version line, author,
 * description and actions, and any other kind takes the constraint sizes and hands its children to
 * a LambdaDispatcher. Each branch picks children by comparing their tag against SliderPart,
 * LibraryPart or "text". It computes a size and offsets, then returns receiver.v with a placement
 * object that carries those values. Kind 0 also writes its final size back into the shared
 * SliderState.
 */
package app.cell

import app.dispatch4.LambdaDispatcher
import app.bookdetail.ButtonStyle
import kotlin.jvm.internal.Ref
import library.LibraryPart
import library.LibraryRowPlacement

/**
 * data must match kind: a SliderState for 0 and a ButtonStyle for 2, while kind 1 only checks it
 * for null; any other pairing fails the cast.
 */
class LayoutMeasurePolicy(
    val kind: Int,
    val data: Any?
) : r2.p0_2 {
    /**
     * Every lookup uses first, which throws NoSuchElementException when no child carries the
     * expected tag.
     */
    override fun d(
        receiver: r2.r0_2,
        measurables: List<r2.o0_2>,
        constraints: Long
    ): r2.q0_2 {
        if (kind == 0) {
            val policyData = data as SliderState
            val thumbPlaceable = measurables.first { r2.x_2.i(it) == SliderPart.THUMB }.I(constraints)
            // The track is measured with the thumb's extent taken off along the main axis
            val trackPlaceable = measurables.first { r2.x_2.i(it) == SliderPart.TRACK }.I(
                if (policyData.orientation == z.f1_2.Vertical) {
                    q3.a_2.a(0, 0, 0, 0, 14, q3.b_2.j(0, -thumbPlaceable.b, 1, constraints))
                } else {
                    q3.a_2.a(0, 0, 0, 0, 11, q3.b_2.j(-thumbPlaceable.a_4, 0, 2, constraints))
                }
            )
            // Boxed so ThumbPlacement receives one value that holds the thumb's along-track
            // position when vertical or its cross-axis centering offset when horizontal.
            val offsetValue = Ref.IntRef()
            val fraction = policyData.fraction()
            // True when fraction equals either of the two values derived from thumbSizes; those
            // ends skip the stepped formula.
            val isAtBoundary =
                !(fraction != hg.n_2.g0(policyData.thumbSizes) &&
                        fraction != hg.n_2.q0(policyData.thumbSizes))
            // Inset reported by the track through its alignment line, 0 when absent
            val trackBaseline = trackPlaceable.i0(SliderAlignment.trackInset)
            val trackBaselineVal = if (trackBaseline != Int.MIN_VALUE) trackBaseline else 0
            val layoutWidth: Int
            val layoutHeight: Int
            val trackOffsetX: Int
            val trackOffsetY: Int
            val thumbOffsetX: Int
            // Vertical: track and thumb heights add up, the width is the wider of the two, and
            // both are centered across it.
            if (policyData.orientation == z.f1_2.Vertical) {
                layoutWidth = maxOf(trackPlaceable.a_4, thumbPlaceable.a_4)
                layoutHeight = thumbPlaceable.b + trackPlaceable.b
                trackOffsetX = (layoutWidth - trackPlaceable.a_4) / 2
                trackOffsetY = thumbPlaceable.b / 2
                thumbOffsetX = (layoutWidth - thumbPlaceable.a_4) / 2
                // Example: track height 200, inset 10, fraction 0.25 with steps gives
                // (200-20)*0.25=45.0 passed to G plus 10, whereas the plain case passes
                // 200*0.25=50.0.
                offsetValue.element = if (policyData.steps > 0 && !isAtBoundary) {
                    xg.a_2.G((trackPlaceable.b - trackBaselineVal * 2) * fraction) + trackBaselineVal
                } else {
                    xg.a_2.G(trackPlaceable.b * fraction)
                }
            } else {
                // Horizontal: the track starts half a thumb in, so a thumb placed at thumbOffsetX
                // has its center at the track start for fraction 0 and at the track end for
                // fraction 1.
                layoutWidth = thumbPlaceable.a_4 + trackPlaceable.a_4
                layoutHeight = maxOf(trackPlaceable.b, thumbPlaceable.b)
                trackOffsetX = thumbPlaceable.a_4 / 2
                trackOffsetY = (layoutHeight - trackPlaceable.b) / 2
                thumbOffsetX = if (policyData.steps > 0 && !isAtBoundary) {
                    xg.a_2.G((trackPlaceable.a_4 - trackBaselineVal * 2) * fraction) + trackBaselineVal
                } else {
                    xg.a_2.G(trackPlaceable.a_4 * fraction)
                }
                offsetValue.element = (layoutHeight - thumbPlaceable.b) / 2
            }
            // The computed size is handed to the state's maxWidth and maxHeight holders before
            // returning.
            policyData.maxWidth.j(layoutWidth)
            policyData.maxHeight.j(layoutHeight)
            return receiver.v(
                layoutWidth, layoutHeight, hg.u_2.a,
                ThumbPlacement(
                    trackPlaceable,
                    trackOffsetX,
                    trackOffsetY,
                    thumbPlaceable,
                    thumbOffsetX,
                    offsetValue
                )
            )
        } else if (kind == 1) {
            // With null data no text is laid out, so width, height and both baselines fall back to
            // 0 or null.
            val textPlaceable: r2.f1_2? = if (data != null) {
                measurables.first { r2.x_2.i(it) == "text" }.I(q3.a_2.a(0, 0, 0, 0, 11, constraints))
            } else {
                null
            }
            val textWidth = maxOf(textPlaceable?.a_4 ?: 0, 0)
            val textHeight = textPlaceable?.b ?: 0
            // Example: minHeight giving 40 against padding 16 plus text height 20 (36) yields 40.
            val totalHeight = maxOf(
                receiver.l0(ButtonSpacing.minHeight),
                receiver.g0(ButtonSpacing.verticalPadding) + textHeight
            )
            val firstBaseline: Int? = textPlaceable?.i0(r2.d_2.a)
            val lastBaseline: Int? = textPlaceable?.i0(r2.d_2.b)
            val placement = TextPlacement(
                textPlaceable,
                null,
                receiver,
                textWidth,
                totalHeight,
                firstBaseline,
                lastBaseline,
            )
            return receiver.v(textWidth, totalHeight, hg.u_2.a, placement)
        } else if (kind == 2) {
            val padding = (data as ButtonStyle).elevation
            // Example: 1000 gives a 300 limit, while an Int.MAX_VALUE value stays unbounded.
            val totalWatching = q3.a_2.h(constraints)
            // The version takes at most 30% of a bounded width
            val authorMax = if (totalWatching == Int.MAX_VALUE) totalWatching
                else (totalWatching * 0.3f).toInt()
            val versionPlaceable = measurables.first { r2.x_2.i(it) == LibraryPart.Version }
                .I(q3.a_2.a(0, authorMax, 0, 0, 12, constraints))
            // The name gets what the version leaves over, never below 0: 1000 minus a 300-wide
            // version leaves 700.
            val width: Int = if (q3.a_2.h(constraints) == Int.MAX_VALUE) q3.a_2.h(constraints)
                else (q3.a_2.h(constraints) - versionPlaceable.a_4).let { if (it < 0) 0 else it }
            val namePlaceable = measurables.first { r2.x_2.i(it) == LibraryPart.Name }
                .I(q3.a_2.a(0, width, 0, 0, 12, constraints))
            val versionHeight = versionPlaceable.b
            val nameHeight = namePlaceable.b
            // The shorter of name and version is offset by half the height difference: name 20 and
            // version 30 give offsets 5 and 0.
            val nameBadgeBaseline = when {
                versionHeight > nameHeight -> (versionHeight - nameHeight) / 2
                else -> 0
            }
            val badgeBadgeBaseline = when {
                versionHeight < nameHeight -> (nameHeight - versionHeight) / 2
                else -> 0
            }
            // Each running total becomes the top of the next part; with padding 8 the taller
            // height 30 gives 38.
            val badgeBottom = when {
                versionHeight < nameHeight -> nameHeight
                else -> versionHeight
            } + receiver.b0(padding).toInt()
            val authorPlaceable = measurables.first { r2.x_2.i(it) == LibraryPart.Author }
                .I(q3.a_2.a(0, 0, 0, 0, 14, constraints))
            // Continuing: author 16 gives 62 and description 40 gives 110, so actions 48 make the
            // final height 158.
            val totalHeight = badgeBottom + authorPlaceable.b + receiver.b0(padding).toInt()
            val descriptionPlaceable = measurables.first { r2.x_2.i(it) == LibraryPart.Description }
                .I(q3.a_2.a(0, 0, 0, 0, 14, constraints))
            val total = totalHeight + descriptionPlaceable.b + receiver.b0(padding).toInt()
            val actionsPlaceable = measurables.first { r2.x_2.i(it) == LibraryPart.Actions }
                .I(q3.a_2.a(0, 0, 0, 0, 14, constraints))
            val total2 = total + actionsPlaceable.b
            // The row takes the full constraint width whatever its children measure.
            val layoutWidth = q3.a_2.h(constraints)
            val placement = LibraryRowPlacement(
                namePlaceable,
                nameBadgeBaseline,
                versionPlaceable,
                badgeBadgeBaseline,
                authorPlaceable,
                badgeBottom,
                descriptionPlaceable,
                totalHeight,
                actionsPlaceable,
                total
            )
            return receiver.v(layoutWidth, total2, hg.u_2.a, placement)
        }
        // Fallback for unknown kinds: the size comes straight from the constraints and the
        // children are not laid out here.
        val width = q3.a_2.h(constraints)
        val height = q3.a_2.g(constraints)
        val placement = LambdaDispatcher(12, measurables, this)
        return receiver.v(width, height, hg.u_2.a, placement)
    }
}
