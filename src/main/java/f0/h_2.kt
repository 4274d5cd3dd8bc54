/*
 * Bundles five unrelated four-argument callbacks in one class: a picks the callback and b holds
 * the object it captured. Each call to e first casts b and the four arguments to the types that
 * kind expects, so a wrong type throws ClassCastException before any work is done. Kind 0 may
 * invoke captured content, kind 1 shows a QuariLorScreen for the current cell state, and kind 2
 * resolves a Typeface. Kind 3 builds an SQLiteCursor after handing the query to a captured object,
 * and any other kind clamps a position into a layout and then drives the captured t0_2 manager.
 */
package f0

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import radio.nrca.CellInfoModel
import quarilor.QuariLorScreen
import com.amap.api.col._3l.n8
import g1.v2
import g1.x0_2
import x0.t0_2
import x0.y_2

class h_2(@JvmField val a: Int, @JvmField val b: Any?) : vg.h_2 {

    /**
     * Returns a Typeface for kind 2 and an SQLiteCursor for kind 3; kinds 0 and 1 and any other
     * value of a return Unit.
     */
    override fun e(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val kind = a
        val captured = b
        return when (kind) {
            0 -> {
                val content = captured as vg.g_2
                val scope = first as c_2
                // The value is unused, but the cast still rejects anything that is not an Int.
                second as Int
                val composer = third as g1.r_2
                var changed = fourth as Int
                // When neither bit in 6 is set, the flag records what composer.f says about scope:
                // 4 if it reports true, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                // Example: changed 0 with f(scope) true gives 4, and 4 and 0x83 is 0, not 130, so
                // the second argument is true. Content runs, with changed and 0xe, only when S
                // returns true; otherwise V is called instead.
                if (composer.S(changed and 1, (changed and 0x83) != 130)) {
                    content.invoke(scope, composer, changed and 0xe)
                } else {
                    composer.V()
                }
                Unit
            }
            1 -> {
                val state: v2 = captured as x0_2
                first as u.l_2
                second as u5.d_2
                val composer = third as g1.r_2
                fourth as Int
                // state.value must be a CellInfoModel or this cast throws.
                QuariLorScreen(state.value as CellInfoModel, null, composer, 8)
                Unit
            }
            2 -> {
                val intrinsics = captured as m3.c_2
                val family = first as i3.e_2
                val weight = second as i3.l_2
                val style = third as i3.j
                val synthesis = fourth as i3.k
                val resolver = intrinsics.e
                val styleValue = style.a
                val synthesisValue = synthesis.a
                // Resolution goes through intrinsics.e, which must be an i3.f_2; style and
                // synthesis are passed as their a fields, not the wrappers.
                val result: i3.t_2 = (resolver as i3.f_2).b(family, weight, styleValue, synthesisValue)
                val typeface: Typeface
                if (result !is i3.t_2) {
                    val previous = intrinsics.j_2
                    val holder = n8(result, previous)
                    intrinsics.j_2 = holder
                    typeface = holder.d as Typeface
                } else {
                    typeface = result.a as Typeface
                }
                typeface
            }
            3 -> {
                // supportQuery receives the query wrapped in n6.h_2 before the cursor exists; a
                // null query fails at query!!, so no cursor is created.
                val supportQuery = captured as m6.d_2
                // The database argument is only type-checked; the cursor is built from the other
                // three arguments.
                first as SQLiteDatabase?
                val driver = second as SQLiteCursorDriver?
                val editTable = third as String?
                val query = fourth as SQLiteQuery?
                supportQuery.d(n6.h_2(query!!))
                SQLiteCursor(driver, editTable, query)
            }
            else -> {
                val manager = captured as t0_2
                val isStartHandle = first as Boolean
                val coordinates = second as r2.u_2
                val offset = third as a2.b_2
                val adjustment = fourth as y_2
                // q() packs the layout size as two 32-bit ints, width in the high half and height
                // in the low half, while the position packs raw float bits in the same layout.
                val size = coordinates.q()
                var width = (size shr 32).toInt().toFloat()
                var height = (size and 0xffffffffL).toInt().toFloat()
                var position = offset.a
                val xBits = (position shr 32).toInt()
                val x = Float.fromBits(xBits)
                // The bounds are inclusive, so a point lying exactly on an edge counts as inside
                // and is not changed.
                val inside = 0.0f <= x && x <= width &&
                    Float.fromBits((position and 0xffffffffL).toInt()).let { y -> 0.0f <= y && y <= height }
                if (!inside) {
                    // Clamp the position into the bounds of the layout
                    if (Float.fromBits(xBits) < 0.0f) {
                        // width and height are reused as the clamped x and y: x below 0 becomes 0,
                        // x within range stays as it is, and x beyond the width keeps the width.
                        width = 0.0f
                    } else if (!(Float.fromBits(xBits) > width)) {
                        width = Float.fromBits(xBits)
                    }
                    val yBits = (position and 0xffffffffL).toInt()
                    if (Float.fromBits(yBits) < 0.0f) {
                        height = 0.0f
                    } else if (!(Float.fromBits(yBits) > height)) {
                        height = Float.fromBits(yBits)
                    }
                    // Example: with size 100 by 50 and position (-5, 70), x becomes 0 and y
                    // becomes 50, so the position is repacked as (0, 50).
                    position = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                }
                // manager.a maps the position, clamped if needed, through coordinates; the mask
                // below clears the sign bit of each 32-bit half, so the check ignores signs.
                val adjusted = manager.a(coordinates, position)
                // Skip when the result is the unspecified offset
                if ((0x7fffffff7fffffffL and adjusted) != 9205357640488583168L) {
                    manager.k(isStartHandle)
                    manager.t = null
                    manager.n(adjusted, 9205357640488583168L, false, adjustment)
                    z1.u_2.a(manager.h)
                    manager.x = false
                    manager.o()
                    manager.u = true
                }
                Unit
            }
        }
    }
}
