/*
 * Holds many one-argument functions in a single class, chosen by a when invoke is called. Kinds 1,
 * 5 and 14 build t_2, g0.t_2 and i0.b_2 objects from list elements, and kind 3 formats a map entry
 * as text. Kinds 9 to 13 split lines into fields, then check and parse MAC addresses. From kind 16
 * on, each kind returns a value composed from j0_2 factory calls. Kinds 0, 2, 4 and 15 only check
 * the type of their argument and return Unit.
 */
package f0

import android.net.MacAddress
import arp.ArpEntries
import arp.MacAddresses
import navigation.SlideOffsetFunction
import app.navigation.SwitchedFunction
import r2.e1_2
import u.j0_2

class m_2 : vg.d_2 {
    @JvmField
    val a: Int

    constructor(i: Int) {
        a = i
    }

    constructor(i: Int, owner: o_2) {
        a = 2
    }

    override fun invoke(input: Any?): Any? {
        val kind = a
        val fallback = false
        return when (kind) {
            0 -> {
                input as e1_2
                Unit
            }
            1 -> {
                // Both elements must be Numbers and are truncated to Int, so a stored Long or
                // Double is also accepted.
                val list = input as List<*>
                t_2.x
                val index = (list[0] as Number).toInt()
                val scrollOffset = (list[1] as Number).toInt()
                t_2(index, scrollOffset)
            }
            2 -> {
                input as h0.z0
                Unit
            }
            3 -> {
                val entry = input as Map.Entry<*, *>
                val value = entry.value
                // Byte arrays are joined with ", " through hg.n_2.m0; any other value, including
                // null, goes through toString. The text starts with two spaces, followed by the
                // key's a field, then " = " and the value.
                val text = if (value is ByteArray) hg.n_2.m0(value, ", ", null, 56)
                else entry.value.toString()
                dj.g_2.n(StringBuilder("  "), (entry.key as f5.c_2).a, " = ", text)
            }
            4 -> {
                input as e1_2
                Unit
            }
            5 -> {
                val list = input as List<*>
                g0.t_2.w
                val index = (list[0] as Number).toInt()
                val scrollOffset = (list[1] as Number).toInt()
                g0.t_2(index, scrollOffset)
            }
            6 -> {
                input as Int
                g0.u_2.a
                hg.t_2.a
            }
            7 -> {
                // Ignores the Int it receives and always returns -1.
                input as Int
                g0.u_2.a
                -1
            }
            8 -> {
                val handle = (input as g1.z0).a
                // A null handle is skipped.
                if (handle != null) {
                    handle.a()
                }
                Unit
            }
            9 -> {
                val list = input as List<*>
                // Reads field 3 with no size check; MacAddress.fromString throws
                // IllegalArgumentException if that text is not a valid MAC address. Kind 12 is the
                // one that requires six fields and a pattern match at index 3.
                MacAddress.fromString(list[3] as String)
            }
            10 -> {
                val address = input as MacAddress
                // Keeps every address except MacAddresses.excluded, compared by MacAddress
                // equality.
                address != MacAddresses.excluded
            }
            11 -> {
                val line = input as String
                val separator = ArpEntries.fieldSeparator
                dh.o_2.z0(0)
                val parts = separator.split(line, -1)
                hg.n_2.P(parts)
            }
            12 -> {
                val list = input as List<*>
                // size is checked first, so index 3 is never read from a list of fewer than six
                // elements; any failure yields false through fallback.
                if (list.size >= 6 && ArpEntries.macPattern.matcher(list[3] as CharSequence).matches()) true else fallback
            }
            13 -> {
                val line = input as String
                dh.v_2.d0(line)
            }
            14 -> {
                val list = input as List<*>
                i0.b_2.J
                // Elements 0 and 1 must already be an Int and a Float; unlike kinds 1 and 5 there
                // is no Number conversion, so a Long or Double throws.
                val page = list[0] as Int
                val pageOffset = list[1] as Float
                val pageCount = bi.m_2(list, 1)
                i0.b_2(page, pageOffset, pageCount)
            }
            15 -> {
                input as e1_2
                Unit
            }
            16 -> {
                // From kind 16 on, each kind only type-checks its u.q_2 input and ignores it, so
                // the result depends on the kind alone.
                input as u.q_2
                j0_2.g(SlideOffsetFunction(29)).a(j0_2.c(null, 3))
            }
            17 -> {
                input as u.q_2
                j0_2.e(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            18 -> {
                input as u.q_2
                j0_2.g(SwitchedFunction(2)).a(j0_2.c(null, 3))
            }
            19 -> {
                input as u.q_2
                // Kinds 17, 19, 21, 24 and 26 all build the same e(SlideOffsetFunction(26)) with
                // b(null, 3).
                j0_2.e(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            20 -> {
                input as u.q_2
                j0_2.g(SwitchedFunction(7)).a(j0_2.c(null, 3))
            }
            21 -> {
                input as u.q_2
                j0_2.e(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            22 -> {
                input as u.q_2
                j0_2.g(SlideOffsetFunction(28)).a(j0_2.c(null, 3))
            }
            23 -> {
                input as u.q_2
                j0_2.g(SwitchedFunction(1)).a(j0_2.c(null, 3))
            }
            24 -> {
                input as u.q_2
                j0_2.e(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            25 -> {
                input as u.q_2
                j0_2.g(SlideOffsetFunction(24)).a(j0_2.c(null, 3))
            }
            26 -> {
                input as u.q_2
                j0_2.e(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            27 -> {
                input as u.q_2
                j0_2.g(SwitchedFunction(3)).a(j0_2.c(null, 3))
            }
            28 -> {
                input as u.q_2
                j0_2.f(SlideOffsetFunction(26)).a(j0_2.b(null, 3))
            }
            else -> {
                input as u.q_2
                // Any a outside 0 to 28, including a negative one, lands here and gets j0_2.h with
                // c(null, 3).
                j0_2.h(SlideOffsetFunction(26)).a(j0_2.c(null, 3))
            }
        }
    }
}
