/** `c1.k1_2` names material3's `ColorScheme`; its minified fields are the packed colours below. */
package c1

import androidx.compose.material3.ColorScheme

typealias k1_2 = ColorScheme

/**
 * Color.value is the packed ULong; toLong keeps its bits, so Color(x.toULong()) rebuilds the same
 * colour, as t_2 does.
 */
val ColorScheme.p: Long get() = surface.value.toLong()

val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()

val ColorScheme.z: Long get() = onErrorContainer.value.toLong()
