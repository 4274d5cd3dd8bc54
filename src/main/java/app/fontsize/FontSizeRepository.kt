/*
 * Reads the saved font-size level once from the shared preferences DataStore, and falls back to
 * MEDIUM when no level has been stored.
 */
package app.fontsize

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

public class FontSizeRepository(
    private val context: Context
) {
    // ------------------------------------------------------------------------------------------
    // PUBLIC: LOAD (SUSPEND)
    // ------------------------------------------------------------------------------------------

    public suspend fun loadLevel(): FontSizeLevel {
        // first() takes only the current snapshot and stops collecting, so each call is a one-shot
        // read.
        val preferences = context.dataStore.data.first()
        val rawName = preferences[levelKey]

        // valueOf throws IllegalArgumentException if the stored text names no FontSizeLevel entry.
        return FontSizeLevel.valueOf(rawName ?: "MEDIUM")
    }

    public companion object {
        public val levelKey = stringPreferencesKey("font_size_level")
    }
}
