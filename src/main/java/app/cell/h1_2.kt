/**
 * `app.cell.h1_2` names material3's `ChipKt`: `e` is `FilterChip` as R8 left it (no elevation, border or
 * interaction source). A set bit of the default mask (the parameter's index in the library's function) takes
 * that parameter's default.
 */
package app.cell

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.material3.SelectableChipColors

object h1_2 {
    /**
     * The caller's changed flags are not passed on; the chip always runs with changed 1.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun e(
        selected: Boolean, onClick: () -> Unit, label: Any, modifier: Modifier?, enabled: Boolean, leadingIcon: Any?,
        trailingIcon: Any?, shape: Shape?, colors: SelectableChipColors?, composer: Composer, changed: Int, default: Int,
    ) {
        // Bits start at 3 because selected, onClick and label are always used. For example,
        // default = 0b110000000 sets bits 7 and 8, so modifier, enabled and the icons are kept
        // while shape and colours take their defaults.
        fun given(bit: Int) = default and (1 shl bit) == 0
        // A null modifier, shape or colours also falls back even when its bit is clear. A set bit
        // for either icon yields null, which hides that icon, and enabled falls back to true.
        val chip: @Composable () -> Unit = {
            FilterChip(
                selected, onClick, label as @Composable () -> Unit,
                if (given(3) && modifier != null) modifier else Modifier,
                if (given(4)) enabled else true,
                if (given(5)) leadingIcon as (@Composable () -> Unit)? else null,
                if (given(6)) trailingIcon as (@Composable () -> Unit)? else null,
                if (given(7) && shape != null) shape else FilterChipDefaults.shape,
                if (given(8) && colors != null) colors else FilterChipDefaults.filterChipColors(),
            )
        }
        (chip as (Composer, Int) -> Unit)(composer, 1)
    }
}
