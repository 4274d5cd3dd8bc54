/** `b2.n0_2` names Compose UI graphics' `SolidColor` (its colour packed in a Long, `a`). */
package b2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** `SolidColor` of the packed colour [color]. */
fun n0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/** The packed colour of a `SolidColor`. */
val SolidColor.a: Long get() = value.value.toLong()
