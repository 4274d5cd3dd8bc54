/*
 * Stores whatever value it receives into one Compose state, whichever kind it was built with.
 */
package callbacks

import androidx.compose.runtime.MutableState

/**
 * The value-change handlers R8 merged into one class, chosen by [kind]; kinds 22, 23 and 28 (the band lock's
 * optional request fields) put the text typed into their [state].
 */
class StateUpdater(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    /**
     * The cast lifts the star projection so the write compiles; nothing checks the value's type
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
