/** `x.m_2` names foundation's `ScrollKt`: `t` is `verticalScroll`, `s` `rememberScrollState(0)`. */
package x

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

object m_2 {
    /** `rememberScrollState(0)` on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun s(composer: Composer): ScrollState {
        lateinit var state: ScrollState
        val remember: @Composable () -> Unit = { state = rememberScrollState(0) }
        (remember as (Composer, Int) -> Unit)(composer, 0)
        return state
    }

    @JvmStatic
    fun t(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
}
