/*
 * Adapts the item source held in b to the z_2 interface. Count, key and content lookups go to b
 * and to the key map d, and e composes one item by its index. Equality and hash use only b, so two
 * instances that share b are interchangeable even when a, c or d differ.
 */
package f0

import app.cell.j3_2
import app.cell.s9_2
import g1.r1_2
import app.dispatch3.z_2

class j(
    @JvmField val a: t_2,
    @JvmField val b: i_2,
    @JvmField val c: c_2,
    @JvmField val d: c3.a_2
) : z_2 {

    override fun a(): Int {
        return b.k().b
    }

    /**
     * A key from d is used first; b.l supplies a key only when d.g returns null for that index.
     */
    override fun b(index: Int): Any? {
        val key = d.g(index)
        if (key == null) {
            return b.l(index)
        }
        return key
    }

    override fun c(index: Int): Any? {
        return b.j(index)
    }

    override fun d(key: Any?): Int {
        return d.f(key)
    }

    override fun e(index: Int, key: Any?, composer: g1.r_2, changed: Int) {
        composer.c0(-462424778)
        // Each argument adds a flag pair: index gives 4 or 2, key gives 32 or 16, and this gives
        // 256 or 128. Example: only the index changed and changed is 0, giving 148; 148 and 0x93
        // is 144, not 146, so the item is composed.
        val dirty = (if (composer.d(index)) 4 else 2) or changed or
            (if (composer.h(key)) 32 else 16) or (if (composer.f(this)) 256 else 128)
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            // The shifts swap the index bits (dirty shl 3) and the key bits (dirty shr 3) to match
            // h0.m_2.b taking key before index; for 148 the flag word is 2 or 0xc00 or 32.
            h0.m_2.b(
                key, index, a.r, o1.k.c(-824725566, j3_2(this, index, 1), composer), composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composer.V()
        }
        val scope: r1_2? = composer.t()
        if (scope != null) {
            // Set only when t() returns a scope: the s9_2 stored in its d is built from this same
            // index, key and changed value.
            scope.d = s9_2(this, index, key, changed, 2)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is j) {
            return false
        }
        val otherContent = other.b
        return this.b == otherContent
    }

    override fun hashCode(): Int {
        return b.hashCode()
    }
}
