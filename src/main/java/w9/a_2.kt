/** `w9.a_2` names Compose UI's `PainterResources_androidKt`: `A` is `painterResource`. */
package w9

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * JvmStatic lets Java call A as a static method of a_2.
 */
object a_2 {
    /** `painterResource(id)`, run on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun A(id: Int, changed: Int, composer: Composer): Painter {
        // The lambda hands its painter out through this captured variable.
        var painter: Painter? = null
        val load: @Composable () -> Unit = { painter = painterResource(id) }
        (load as (Composer, Int) -> Unit)(composer, 1)
        // The !! throws if the lambda did not assign painter.
        return painter!!
    }
}
