/*
 * Stores the chosen language as "language_tag" in the shared nh_settings file. On API 33 and later
 * it also applies the language through LocaleManager.
 */
package app.settings

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList

fun saveLanguageTag(context: Context, tag: String) {
    // Anything other than the supported tags falls back to following the system.
    val languageTag = if (tag == "zh-CN" || tag == "en") tag else "system"
    val sharedPreferences = context.getSharedPreferences("nh_settings", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putString("language_tag", languageTag)
    editor.apply()
    // Below API 33 only the preference is written, so a new language shows only once a context is
    // rebuilt through wrapContextWithLanguage. From 33 the framework is told directly, and an
    // empty LocaleList means follow the system.
    if (Build.VERSION.SDK_INT >= 33) {
        // When getSystemService returns null, only the stored preference changes.
        context.getSystemService(LocaleManager::class.java)?.setApplicationLocales(
            if (languageTag == "system") LocaleList.getEmptyLocaleList() else LocaleList.forLanguageTags(languageTag)
        )
    }
}
