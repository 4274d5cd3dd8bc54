/*
 * Reads and writes a single map-matching flag in the default shared preferences. load and save
 * each fetch the preferences again rather than keeping them.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The map's stored settings, kept in the app's default preferences: [mapMatching] (route matching
 * through the track service) under "enable_map_matching", off unless set.
 */
data class AppSettings(val mapMatching: Boolean = false) {
    companion object {
        private const val KEY_MAP_MATCHING = "enable_map_matching"

        @Suppress("DEPRECATION")
        fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        /**
         * A missing key reads as false, the same as the constructor default.
         */
        fun load(context: Context): AppSettings = AppSettings(prefs(context).getBoolean(KEY_MAP_MATCHING, false))

        fun save(context: Context, settings: AppSettings) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a load straight after sees the new value.
            prefs(context).edit().putBoolean(KEY_MAP_MATCHING, settings.mapMatching).apply()
        }
    }
}
