/** `b2.n0_2` names Compose UI's `SolidColor`, made from a packed colour as the first commit calls its constructor. */
package b2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun n0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
