/** `g2.e_2` names Compose UI graphics' `ImageVector.Builder`: `b` is `build`, the static `a` adds a filled path. */
package g2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** A builder of the vector [name]; a set bit of [default] takes the tint colour's (5) or blend mode's (6) default. */
@Suppress("UNUSED_PARAMETER")
class e_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, default: Int,
) {
    /**
     * Width and height are converted to dp here. Viewport sizes stay in plain path units, the
     * units path coordinates are read in.
     */
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight, autoMirror = autoMirror)

    /**
     * Paths must be added through a before this call.
     */
    fun b(): ImageVector = builder.build()

    companion object {
        /** `addPath(nodes, fill = fill)`, the other path attributes at their defaults. */
        @JvmStatic
        fun a(builder: e_2, nodes: List<PathNode>, fill: Brush) {
            // The companion can reach the private builder, so paths are added only through this
            // function. Fill type, stroke and alpha keep addPath's defaults.
            builder.builder.addPath(nodes, fill = fill)
        }
    }
}
