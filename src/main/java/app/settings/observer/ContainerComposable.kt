/*
 * Composable object that places content in a Box tagged "Container". The state, shape and resolved
 * alignment are passed into its modifier.
 */
package app.settings.observer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId

class ContainerComposable(
    val state: MutableState<*>,
    val style: c1.jb_2,
    val shape: d0.n1_2,
    val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.layoutId("Container")
        // The reference reads state.value each time it is asked, instead of capturing the current
        // value here.
        val valueReference = ContainerValueReference(state, MutableState::class.java, "value", "getValue()Ljava/lang/Object;", 0)
        val alignment = resolveAlignment(style)
        // Forces the content to at least the Box's minimum size.
        Box(
            modifier = y1.g_2.f(modifier, c1.g5_2(valueReference, shape, alignment, 1)),
            propagateMinConstraints = true
        ) {
            content()
        }
    }
}
