/**
 * `runtime.ComposerKt` is an invented name of Compose runtime's top-level helpers: `updateChangedFlags` and the
 * node `Updater` calls (`set` of a value or of the key hash, `reconcile`), as `g1.s_2` runs them.
 */
package runtime

import androidx.compose.runtime.Composer

/**
 * Gives static entry points that each forward their arguments unchanged to g1.s_2: K for the
 * changed flags, H for a node value, y for the key hash and D for a setter block. None of them
 * adds logic of its own.
 */
object ComposerKt {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = g1.s_2.K(flags)

    @JvmStatic
    fun <T, V> updateNode(composer: Composer, value: V, block: T.(V) -> Unit) = g1.s_2.H(composer, value, block)

    @JvmStatic
    fun <T> setKeyHash(composer: Composer, keyHash: Int, block: T.(Int) -> Unit) = g1.s_2.y(composer, keyHash, block)

    @JvmStatic
    fun <T> applySetter(composer: Composer, block: T.() -> Unit) = g1.s_2.D(composer, block)
}
