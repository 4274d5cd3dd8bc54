/** `u1.o_2` names Compose UI's `Modifier` companion: `a` is the empty `Modifier`. */
package u1

import androidx.compose.ui.Modifier

/**
 * a holds the empty Modifier, where chains start.
 */
object o_2 {
    @JvmField
    val a: Modifier = Modifier
}
