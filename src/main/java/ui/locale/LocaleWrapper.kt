/*
 * Wraps a Locale with equality, hashing and text based on its BCP 47 language tag. Two locales
 * with the same tag therefore compare equal and hash alike.
 */
package ui.locale

import java.util.Locale

class LocaleWrapper(
    val locale: Locale,
) {
    override fun equals(other: Any?) =
        when {
            other == null -> false
            other !is LocaleWrapper -> false
            this === other -> true
            else -> {
                locale.toLanguageTag() == other.locale.toLanguageTag()
            }
        }

    override fun hashCode() = locale.toLanguageTag().hashCode()

    override fun toString() = locale.toLanguageTag()
}
