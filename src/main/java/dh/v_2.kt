/** `dh.v_2` names kotlin.text's `StringsKt` (`StringsKt__StringNumberConversionsKt`): `d0` is `toIntOrNull`. */
package dh

/**
 * d0 gives null rather than an exception for text like "12a" or a value past the Int range.
 */
object v_2 {
    @JvmStatic
    fun d0(text: String): Int? = text.toIntOrNull()
}
