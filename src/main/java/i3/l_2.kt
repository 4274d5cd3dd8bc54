/** `i3.l_2` names Compose UI's `FontWeight` companion: `c` Normal, `d` Medium, `e` SemiBold. */
package i3

import androidx.compose.ui.text.font.FontWeight

object l_2 {
    /**
     * These are fields rather than getters, so Java reads them as static values that are
     * FontWeight's own instances.
     */
    @JvmField
    val c: FontWeight = FontWeight.Normal

    @JvmField
    val d: FontWeight = FontWeight.Medium

    @JvmField
    val e: FontWeight = FontWeight.SemiBold
}
