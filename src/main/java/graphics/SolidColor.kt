/** `graphics.SolidColor` is an invented name of Compose UI's `SolidColor`, holding its packed colour for Java callers. */
package graphics

/**
 * color holds packed colour bits, and toBrush turns them back through ULong without changing them.
 */
class SolidColor(@JvmField val color: Long) {
    /** The brush that [vector.ImageVectorBuilder.addPath] fills with. */
    fun toBrush() = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color(color.toULong()))
}
