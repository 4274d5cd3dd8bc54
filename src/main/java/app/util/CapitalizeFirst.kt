/*
 * Small function objects: one upper-cases only the first character, as "abc" to "Abc", returning
 * empty input unchanged; the other rejects everything.
 */
package app.util

object CapitalizeFirst : Function1<String, String> {
    override fun invoke(s: String): String =
        if (s.isEmpty()) s else s.substring(0, 1).uppercase() + s.substring(1)
}

// Predicate that rejects every value.
object AlwaysFalse : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean = false
}
