/** `g1.s_2` names Compose runtime's top-level helpers that generated code calls (R8 merged them). */
package g1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.mutableStateOf

object s_2 {
    /** `updateChangedFlags`: the changed flags a restart hands to the function it calls again. */
    @JvmStatic
    fun K(flags: Int): Int {
        // lowBits keeps bits 1, 4, 7 and onward, the first bit of each three-bit parameter slot;
        // highBits keeps bits 2, 5, 8 and onward.
        val lowBits = flags and 0x12492492
        val highBits = flags and 0x24924924
        // Both bits are cleared and rebuilt in each slot: a lone high bit moves down, a lone low
        // bit stays, and both set stay set. Bit 0 and each slot's third bit pass through
        // unchanged. For example, 4 (0b100) gives 2, and 6 gives 6.
        return (flags and 0x24924924.or(0x12492492).inv()) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }

    /** `Updater.set`: sets a node property when inserting or when the value changed. */
    @JvmStatic
    fun <T, V> H(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

    /** `Updater.set` for the node's composite key hash. */
    @JvmStatic
    fun <T> y(composer: Composer, keyHash: Int, block: T.(Int) -> Unit) = Updater<T>(composer).set(keyHash, block)

    /** `Updater.reconcile`: runs the block on the node on each composition. */
    @JvmStatic
    fun <T> D(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)

    /** `mutableStateOf` with the structural policy. */
    @JvmStatic
    fun <T> A(value: T): MutableState<T> = mutableStateOf(value)

    /** `StateFlow.collectAsState()`, run on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> o(flow: StateFlow<T>, composer: Composer): State<T> {
        // The lambda runs at once on the handed composer and fills state; the !! below relies on
        // that.
        var state: State<T>? = null
        val collect: @Composable () -> Unit = { state = flow.collectAsState() }
        (collect as (Composer, Int) -> Unit)(composer, 1)
        return state!!
    }
}
