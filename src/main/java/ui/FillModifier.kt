/** `ui.FillModifier` is an invented name of Compose UI's `Modifier` companion: `instance` is the empty `Modifier`. */
package ui

import androidx.compose.ui.Modifier

/**
 * instance is the empty Modifier; despite the name, it fills nothing.
 */
object FillModifier {
    @JvmField
    val instance: Modifier = Modifier
}
