/** `runtime.ComposerDefaults` is an invented name of Compose runtime's `Composer.Companion`: `empty` is `Composer.Empty`. */
package runtime

import androidx.compose.runtime.Composer

/**
 * Exposes Composer.Empty as a static field, the marker a remembered slot holds before anything is
 * stored in it.
 */
object ComposerDefaults {
    @JvmField val empty: Any = Composer.Empty
}
