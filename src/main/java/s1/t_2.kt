/** `s1.t_2` names the layout helper R8 merged here: `q` sets a node's composite key hash and runs its per-composition step. */
package s1

import androidx.compose.runtime.Composer

/**
 * q casts its two untyped blocks and passes them first to g1.s_2.y and then to g1.s_2.D, always on
 * the first composer. sameComposer is never read.
 */
object t_2 {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun q(keyHash: Int, composer: Composer, setKeyHash: Any, sameComposer: Composer, apply: Any) {
        g1.s_2.y<Any?>(composer, keyHash, setKeyHash as Any?.(Int) -> Unit)
        g1.s_2.D<Any?>(composer, apply as Any?.() -> Unit)
    }
}
