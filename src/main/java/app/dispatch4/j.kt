/** `app.dispatch4.j` names Compose UI's `TextUnitKt` as R8 merged it: `w` is `pack(type, value)`, a packed TextUnit, `p` that of whole sp. */
package app.dispatch4

/**
 * The unit type goes in the high 32 bits and the float's raw bits in the low 32. p(12) gives
 * 0x1_0000_0000 or 0x4140_0000, that is 0x1_4140_0000.
 */
object j {
    /** [value] sp, packed. */
    @JvmStatic
    fun p(value: Int): Long = w(0x1_0000_0000L, value.toFloat())

    /** The packed TextUnit of [value] in the unit [type] (0x1_0000_0000 sp, 0x2_0000_0000 em). */
    @JvmStatic
    fun w(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
