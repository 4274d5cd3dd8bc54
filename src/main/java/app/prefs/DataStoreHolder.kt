package app.prefs

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// iperf 客户端使用的 Preferences DataStore
val Context.dataStore by preferencesDataStore(name = "iperf_client")
