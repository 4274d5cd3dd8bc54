/** `a8.b_2` names Compose UI graphics' `PathBuilder`: `a` its nodes, `p` moveTo, `n` lineTo, `o` lineToRelative, `m` horizontalLineToRelative, `u` verticalLineToRelative, `i` close. */
package a8

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

@Suppress("UNUSED_PARAMETER")
class b_2(capacity: Int) {
    private val builder = PathBuilder()

    val a: List<PathNode> get() = builder.nodes

    fun p(x: Float, y: Float) { builder.moveTo(x, y) }
    fun n(x: Float, y: Float) { builder.lineTo(x, y) }
    fun o(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }
    fun m(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun u(dy: Float) { builder.verticalLineToRelative(dy) }
    fun i() { builder.close() }
}
