/** `u1.c_2` names Compose UI's `Alignment` companion: `m` is `Start`. */
package u1

import androidx.compose.ui.Alignment

object c_2 {
    @JvmField
    val m: Alignment.Horizontal = Alignment.Start
}
