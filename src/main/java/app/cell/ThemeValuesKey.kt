/** `app.cell.ThemeValuesKey` is an invented name of material3's `LocalTypography` holder: `local` is the local. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * This is the same local object as ic_2.a, so a value provided through either name reaches readers
 * of both.
 */
object ThemeValuesKey {
    /**
     * A plain static field with no getter.
     */
    @JvmField
    val local: ProvidableCompositionLocal<Typography> = androidx.compose.material3.LocalTypography
}
