/** `u1.c_2` names Compose UI's `Alignment` companion: `m` is `Start`, `j` `Top`, `k` `CenterVertically`, `n` `CenterHorizontally`, `e` `Center`, `a` `TopStart`. */
package u1

import androidx.compose.ui.Alignment

/**
 * Holds Compose alignment constants as static fields for direct reads. The one-axis values keep
 * their narrower Horizontal or Vertical types, and the others are two-axis Alignments.
 */
object c_2 {
    @JvmField
    val a: Alignment = Alignment.TopStart

    @JvmField
    val m: Alignment.Horizontal = Alignment.Start

    @JvmField
    val j: Alignment.Vertical = Alignment.Top

    @JvmField
    val k: Alignment.Vertical = Alignment.CenterVertically

    @JvmField
    val n: Alignment.Horizontal = Alignment.CenterHorizontally

    @JvmField
    val e: Alignment = Alignment.Center
}
