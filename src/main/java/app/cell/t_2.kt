/**
 * `app.cell.t_2` names material3's dynamic-colour helpers R8 merged here: `w` reads a system colour resource
 * (`ColorResourceHelper.getColor`), `v` the system's tonal palette (`dynamicTonalPalette`, Android 12 on).
 */
package app.cell

import android.content.Context
import androidx.compose.ui.graphics.Color

object t_2 {
    @JvmStatic
    fun w(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()

    @JvmStatic
    fun v(context: Context): tb_2 = tb_2(context)
}
