/** `app.cell.k1_2` names material3's `ColorScheme`; its minified members are its roles as packed colours. */
package app.cell

import androidx.compose.material3.ColorScheme

/**
 * Each getter turns the role's ULong colour bits into a Long by plain conversion, so
 * Color(x.toULong()), as in a0_2.b, rebuilds exactly the same colour.
 */
typealias k1_2 = ColorScheme

/** primary */
val ColorScheme.a: Long get() = primary.value.toLong()

/** secondaryContainer */
val ColorScheme.h: Long get() = secondaryContainer.value.toLong()

/** onSurfaceVariant */
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()

/** onSurface */
val ColorScheme.q: Long get() = onSurface.value.toLong()

/** error */
val ColorScheme.w: Long get() = error.value.toLong()

/** onSecondaryContainer */
val ColorScheme.i: Long get() = onSecondaryContainer.value.toLong()

/** outlineVariant */
val ColorScheme.B: Long get() = outlineVariant.value.toLong()
