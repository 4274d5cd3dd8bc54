/*
 * Writes each received index into a Compose int state, so readers of that state recompose with the
 * new selection.
 */
package c1

import androidx.compose.runtime.MutableIntState

/** A selection's setter, R8-merged under [kind]: 1, the QoS card's SIM, stores the picked index in [state]. */
class a6_2(private val state: MutableIntState, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        state.intValue = index
    }
}
