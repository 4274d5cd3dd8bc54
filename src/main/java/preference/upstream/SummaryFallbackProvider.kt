/*
 * Lets an EditTextPreference show a placeholder summary until it holds text.
 */
package preference.upstream

import androidx.preference.EditTextPreference
import androidx.preference.Preference

/** Sums up a text preference by its text, or by [fallback] while the text is empty. */
class SummaryFallbackProvider(val fallback: CharSequence?) : Preference.SummaryProvider<EditTextPreference> {
    /**
     * Null and empty text both fall to fallback, which may itself be null and then leaves no
     * summary.
     */
    override fun provideSummary(preference: EditTextPreference): CharSequence? =
        preference.text.takeUnless { it.isNullOrEmpty() } ?: fallback
}
