/** `dh.o_2` names kotlin.text's `StringsKt` (`StringsKt__StringsKt`): `J0` is `trim`, `q0` `isBlank`. */
package dh

/**
 * J0 trims whitespace from both ends; q0 is true for empty or all-whitespace text.
 */
object o_2 {
    @JvmStatic
    fun J0(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun q0(text: CharSequence): Boolean = text.isBlank()
}
