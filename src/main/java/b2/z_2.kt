/** `b2.z_2` names Compose UI graphics' `RectangleShapeKt`: `b` is `RectangleShape`. */
package b2

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object z_2 {
    /**
     * RectangleShape has no rounding, so a clip or background fills its whole bounds.
     */
    @JvmField
    val b: Shape = RectangleShape
}
