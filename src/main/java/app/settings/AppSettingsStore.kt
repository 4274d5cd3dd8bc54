/*
 * Ties one Compose state to the "nh_settings" preferences file. load reads all ten keys, each with
 * its default, and never touches state; a caller that wants state filled sets it itself.
 * persistSettings sets state first and then writes all ten keys in a single editor.
 */
package app.settings

import android.content.Context
import androidx.compose.runtime.mutableStateOf

/**
 * The app's settings, kept in the "nh_settings" preferences beside the language. [state] holds the
 * loaded settings for every screen; a change is written through [persistSettings], which also
 * updates [state], so each reader sees it at once.
 */
object AppSettingsStore {
    /**
     * Stays null until a caller stores a loaded value or persistSettings runs, so readers must
     * fall back to load.
     */
    val state = mutableStateOf<AppSettings?>(null)

    /** Reads the stored settings; a setting never stored takes its default (all off, no background, full opacity). */
    fun load(context: Context): AppSettings {
        // The same file also holds "language_tag", so keys here must not collide with it.
        val prefs = context.getSharedPreferences("nh_settings", Context.MODE_PRIVATE)
        return AppSettings(
            enableSignalChart = prefs.getBoolean("enable_signal_chart", false),
            enableEChartsChart = prefs.getBoolean("enable_echarts_chart", false),
            autoRangeChart = prefs.getBoolean("auto_range_chart", false),
            enablePluginHelp = prefs.getBoolean("enable_plugin_help", false),
            enableRealSignalIcon = prefs.getBoolean("enable_real_signal_icon", false),
            enableCellTimeline = prefs.getBoolean("enable_cell_timeline", false),
            hideHomeTopBar = prefs.getBoolean("hide_home_top_bar", false),
            customBackgroundPath = prefs.getString("custom_background_path", "") ?: "",
            customBackgroundAlpha = prefs.getFloat("custom_background_alpha", 1f),
            suppressEngineerGuidePrompt = prefs.getBoolean("suppress_engineer_guide_prompt", false),
        )
    }

    fun persistSettings(context: Context, settings: AppSettings) {
        // State changes before the write, so the UI sees the new settings even though apply
        // commits them to disk later.
        state.value = settings
        // All keys go through one editor and one apply, so they are committed together; apply
        // returns without waiting for the disk write.
        context.getSharedPreferences("nh_settings", Context.MODE_PRIVATE).edit()
            .putBoolean("enable_signal_chart", settings.enableSignalChart)
            .putBoolean("enable_echarts_chart", settings.enableEChartsChart)
            .putBoolean("auto_range_chart", settings.autoRangeChart)
            .putBoolean("enable_plugin_help", settings.enablePluginHelp)
            .putBoolean("enable_real_signal_icon", settings.enableRealSignalIcon)
            .putBoolean("enable_cell_timeline", settings.enableCellTimeline)
            .putBoolean("hide_home_top_bar", settings.hideHomeTopBar)
            .putString("custom_background_path", settings.customBackgroundPath)
            .putFloat("custom_background_alpha", settings.customBackgroundAlpha)
            .putBoolean("suppress_engineer_guide_prompt", settings.suppressEngineerGuidePrompt)
            .apply()
    }
}
