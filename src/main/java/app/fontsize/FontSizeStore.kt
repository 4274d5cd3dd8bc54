/*
 * Declares the single preferences DataStore, backed by the file "font_settings", that the
 * font-size code reads and writes.
 */
package app.fontsize

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "font_settings")
