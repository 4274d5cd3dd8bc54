/** `g2.h0_2` names Compose UI's `PathFillType` companion: `a` is `NonZero`, as its packed value. */
package g2

object h0_2 {
    /**
     * Passed wherever a path's fill type is expected as a packed Int.
     */
    @JvmField
    val a: Int = 0
}
