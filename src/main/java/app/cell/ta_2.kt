/** `app.cell.ta_2` names material3's `TabKt`: `b` is `Tab` with a text, as R8 left it (no icon or interaction source). */
package app.cell

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ta_2 {
    /** Runs `Tab` on the handed composer; a set bit of [default] (material3's parameter index) takes that parameter's default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(
        selected: Boolean, onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, text: Any?, selectedContentColor: Long,
        unselectedContentColor: Long, composer: Composer, changed: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val tab: @Composable () -> Unit = {
            val selectedColor = if (given(6)) Color(selectedContentColor.toULong()) else LocalContentColor.current
            Tab(
                selected, { onClick() }, if (given(2) && modifier != null) modifier else Modifier, if (given(3)) enabled else true,
                text as (@Composable () -> Unit)?, null, selectedColor,
                if (given(7)) Color(unselectedContentColor.toULong()) else selectedColor,
            )
        }
        (tab as (Composer, Int) -> Unit)(composer, 1)
    }
}
