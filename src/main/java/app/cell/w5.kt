/**
 * `app.cell.w5` names material3's `NavigationBarItemColors`, as packed colours: selected icon and text, indicator,
 * unselected icon and text, disabled icon and text.
 */
package app.cell

import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.ui.graphics.Color

class w5(
    @JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Long, @JvmField val d: Long,
    @JvmField val e: Long, @JvmField val f: Long, @JvmField val g: Long,
) {
    /** The library's colours. */
    fun colors() = NavigationBarItemColors(
        Color(a.toULong()), Color(b.toULong()), Color(c.toULong()), Color(d.toULong()),
        Color(e.toULong()), Color(f.toULong()), Color(g.toULong()),
    )
}
