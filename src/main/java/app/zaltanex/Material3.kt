/** Bridges to material3 functions and members whose JVM names javac can't write (mangled for value classes). */
@file:JvmName("Material3")

package app.zaltanex

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** `HorizontalDivider(modifier, thickness, color)` run on the handed composer; a set bit of [default] takes that default. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun HorizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) {
    val divider: @Composable () -> Unit = {
        HorizontalDivider(
            if (default and 1 == 0 && modifier != null) modifier else Modifier,
            if (default and 2 == 0) thickness.dp else DividerDefaults.Thickness,
            if (default and 4 == 0) Color(color.toULong()) else DividerDefaults.color,
        )
    }
    (divider as (Composer, Int) -> Unit)(composer, 1)
}

/** `ColorScheme.onSurfaceVariant` as a packed colour. */
fun getOnSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()
