/*
 * Composable object that wraps content in a Box, whose modifier is built from the caller's
 * modifier and a block derived from scrollState. The content is drawn with the given spacing and
 * density.
 */
package app.settings.observer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ContentComposable(
    scrollState: v.m1_2,
    val spacing: Long,
    val density: e3.t0_2,
    val content: @Composable () -> Unit
) : @Composable (Modifier) -> Unit {
    val scrollState: g1.v2<*> = scrollState

    @Composable
    override fun invoke(modifier: Modifier) {
        val state = scrollState
        // The block is rebuilt only when a different scrollState instance arrives, not on every
        // recomposition.
        val block = remember(state) { c1.b2_2(state, 3) }
        Box(modifier = b2.z_2.n(modifier, block)) {
            ProvideContentStyle(spacing, density, content)
        }
    }
}
