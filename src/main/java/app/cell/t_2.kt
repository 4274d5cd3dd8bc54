/**
 * `app.cell.t_2` names material3's dynamic-colour helpers R8 merged here: `w` reads a system colour resource
 * (`ColorResourceHelper.getColor`), `v` the system's tonal palette (`dynamicTonalPalette`, Android 12 on), `z` the default navigation bar item colours.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.ui.graphics.Color

object t_2 {
    @JvmStatic
    fun w(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()

    @JvmStatic
    fun v(context: Context): tb_2 = tb_2(context)

    @JvmStatic
    fun z(scheme: ColorScheme): w5 = with(NavigationBarItemDefaults) { scheme.defaultNavigationBarItemColors }.run {
        w5(
            selectedIconColor.value.toLong(), selectedTextColor.value.toLong(), selectedIndicatorColor.value.toLong(),
            unselectedIconColor.value.toLong(), unselectedTextColor.value.toLong(), disabledIconColor.value.toLong(),
            disabledTextColor.value.toLong(),
        )
    }
}
