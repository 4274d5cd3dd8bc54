/** `app.cell.TextSizeLocal` is an invented name of material3's `ColorSchemeKt`: `local` is `LocalColorScheme`. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * The file's INVISIBLE suppressions are what let this reach the library's own local, so reads see
 * the scheme the theme provides.
 */
object TextSizeLocal {
    /**
     * A plain static field with no getter.
     */
    @JvmField
    val local: ProvidableCompositionLocal<ColorScheme> = androidx.compose.material3.LocalColorScheme
}
