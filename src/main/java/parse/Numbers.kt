package parse

/** Number parsing of modem reply fields. */
object Numbers {
    /** The field without surrounding blanks as an Int, or null. */
    fun parseIntOrNull(text: String): Int? = text.trim().toIntOrNull()
}
