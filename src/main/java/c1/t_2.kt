/** `c1.t_2` names material3's `CardKt`: `c` is `Card`. */
package c1

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object t_2 {
    /** `Card` on the handed composer; a set bit of [default] (1 shape to 4 border) takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun c(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?,
        content: Function3<Any?, Composer, Int, Any?>, composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val card: @Composable () -> Unit = {
            Card(
                modifier ?: Modifier,
                if (given(1) && shape != null) shape else CardDefaults.shape,
                if (given(2) && colors != null) colors else CardDefaults.cardColors(),
                if (given(3) && elevation != null) elevation else CardDefaults.cardElevation(),
                if (given(4)) border else null,
            ) { content.invoke(this, currentComposer, 0) }
        }
        (card as (Composer, Int) -> Unit)(composer, changed)
    }
}
