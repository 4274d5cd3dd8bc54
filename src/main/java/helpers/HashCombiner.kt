/** `helpers.HashCombiner` is an invented name of the key-hash step R8 merged: `set` of a node's key hash, then its `reconcile` check. */
package helpers

import androidx.compose.runtime.Composer

object HashCombiner {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T> updateKeyHash(keyHash: Int, composer: Composer, setKeyHash: T.(Int) -> Unit, sameComposer: Composer, check: T.() -> Unit) {
        // Order matters: the key hash is set when inserting or when it changed, and then the check
        // runs on every composition.
        g1.s_2.y(composer, keyHash, setKeyHash)
        g1.s_2.D(composer, check)
    }
}
