/** `a8.b_2` names Compose UI graphics' `PathBuilder`; `a` is its nodes, the members below its path commands. */
package a8

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/**
 * Each short-named method passes its arguments unchanged to the one builder below, so every call
 * appends one path command. Calls must come in drawing order, because the relative commands
 * measure from wherever the previous command ended. For example, p(2f, 3f) followed by m(4f) draws
 * a horizontal line from (2, 3) to (6, 3).
 */
@Suppress("UNUSED_PARAMETER")
class b_2(capacity: Int) {
    /**
     * The builder collects nodes for as long as this instance lives and nothing here clears them,
     * so one instance describes one path.
     */
    private val builder = PathBuilder()

    /**
     * Read this after the last command, so that the list holds the whole path.
     */
    val a: List<PathNode> get() = builder.nodes

    /** moveTo */
    fun p(x: Float, y: Float) = builder.moveTo(x, y)

    /** horizontalLineToRelative */
    fun m(dx: Float) = builder.horizontalLineToRelative(dx)

    /** verticalLineToRelative */
    fun u(dy: Float) = builder.verticalLineToRelative(dy)

    /** close */
    fun i() = builder.close()

    /** curveTo */
    fun j(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = builder.curveTo(x1, y1, x2, y2, x3, y3)

    /** curveToRelative */
    fun k(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)

    /** reflectiveCurveTo */
    fun q(x1: Float, y1: Float, x2: Float, y2: Float) = builder.reflectiveCurveTo(x1, y1, x2, y2)

    /** reflectiveCurveToRelative */
    fun r(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)

    /** lineTo */
    fun n(x: Float, y: Float) = builder.lineTo(x, y)

    /** lineToRelative */
    fun o(dx: Float, dy: Float) = builder.lineToRelative(dx, dy)
}
