/**
 * `vector.ImageVectorBuilder` is an invented name of Compose UI's `ImageVector.Builder`, whose constructor and
 * `addPath` take value classes that Java can't name.
 */
package vector

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import graphics.SolidColor

/** A set bit of [default] (32 the tint, 64 the blend mode) takes that parameter's default. */
@Suppress("UNUSED_PARAMETER")
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, default: Int,
) {
    /**
     * Default sizes become dp while viewport sizes stay plain floats; toULong keeps the tint
     * Long's bits as Color's packed value, and a default of 32 gives Color.Unspecified instead.
     */
    private val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        tintColor = if (default and 32 == 0) Color(tintColor.toULong()) else Color.Unspecified, autoMirror = autoMirror,
    )

    /**
     * The result holds every path added through addPath before this call.
     */
    fun build(): ImageVector = builder.build()

    /**
     * JvmStatic on its member lets Java call ImageVectorBuilder.addPath(builder, ...) without
     * naming the companion.
     */
    companion object {
        /** Adds a path of [nodes] filled with [fill], the other attributes at their defaults. */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidColor) {
            // toBrush turns the fill into the Brush that addPath takes.
            builder.builder.addPath(nodes, fill = fill.toBrush())
        }
    }
}
