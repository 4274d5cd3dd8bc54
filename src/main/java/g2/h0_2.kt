/** `g2.h0_2` names Compose UI graphics' `VectorKt`: `a` is `DefaultFillType` (`PathFillType.NonZero`). */
package g2

import androidx.compose.ui.graphics.PathFillType

object h0_2 {
    val a: PathFillType = PathFillType.NonZero
}
