/** `app.cell.ic_2` names material3's `TypographyKt`: `a` is `LocalTypography`. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * This is the same local object as ThemeValuesKey.local; both names refer to it.
 */
object ic_2 {
    /**
     * A plain static field with no getter.
     */
    @JvmField
    val a: ProvidableCompositionLocal<Typography> = androidx.compose.material3.LocalTypography
}
