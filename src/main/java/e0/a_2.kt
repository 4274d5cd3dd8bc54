/** `e0.a_2` names foundation-layout's `InlineClassHelperKt`: `a` is `throwIllegalArgumentException`. */
package e0

object a_2 {
    /**
     * Declared as returning Nothing, so it fits where any value is expected.
     */
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
