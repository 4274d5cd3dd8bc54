/** `ui.Alignment` is an invented name of Compose UI's `Alignment` companion: `centerVertically`, `centerHorizontally`. */
package ui

/**
 * Exposes two one-axis Compose alignments as static fields. This object's name shadows Compose's
 * Alignment inside the package, so the real type is written fully qualified.
 */
object Alignment {
    @JvmField
    val centerVertically: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically

    @JvmField
    val centerHorizontally: androidx.compose.ui.Alignment.Horizontal = androidx.compose.ui.Alignment.CenterHorizontally
}
