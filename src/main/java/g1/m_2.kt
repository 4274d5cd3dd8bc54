/** `g1.m_2` names Compose runtime's `Composer.Companion`: `a` is `Composer.Empty`, the slot of nothing remembered. */
package g1

import androidx.compose.runtime.Composer

object m_2 {
    /**
     * Compare P()'s result with this to tell an empty slot from a remembered null.
     */
    @JvmField
    val a: Any = Composer.Empty
}
