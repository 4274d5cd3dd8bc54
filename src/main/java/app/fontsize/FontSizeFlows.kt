/*
 * Exposes the level as a read-only StateFlow over a private mutable one, so only this object
 * changes it. setLevel and persist are separate steps: the first updates the UI, the second saves.
 */
package app.fontsize

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The process-wide font size level: [init] loads the stored level once, [setLevel] changes the level
 * in memory at once and [persist] writes it to the "font_settings" DataStore.
 */
object FontSizeFlows {
    private val level = MutableStateFlow(FontSizeLevel.MEDIUM)
    /**
     * Set by init; persist run before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    /** Until the stored level is loaded this holds MEDIUM. */
    @JvmField
    val fontSizeLevel: StateFlow<FontSizeLevel> = level.asStateFlow()

    fun init(context: Context) {
        appContext = context.applicationContext
        // The load runs in its own IO scope and is not awaited. init returns at once, and the flow
        // moves from MEDIUM to the stored level later.
        CoroutineScope(Dispatchers.IO).launch {
            level.value = FontSizeRepository(appContext).loadLevel()
        }
    }

    fun setLevel(newLevel: FontSizeLevel) {
        level.value = newLevel
    }

    suspend fun persist(newLevel: FontSizeLevel) {
        appContext.dataStore.edit { it[FontSizeRepository.levelKey] = newLevel.name }
    }
}
