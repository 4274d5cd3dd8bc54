/** `x.m_2` names foundation's `ScrollKt`: `t` is `verticalScroll`. */
package x

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

object m_2 {
    @JvmStatic
    fun t(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
}
