/** `l0.e_2` names foundation's `RoundedCornerShapeKt`: `a` is `CircleShape`. */
package l0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

object e_2 {
    /**
     * CircleShape is a RoundedCornerShape at 50 percent, so it fits this field's type.
     */
    @JvmField
    val a: RoundedCornerShape = CircleShape
}
