/*
 * Holds one immutable snapshot of user preferences for charts, icons, the home top bar and a
 * custom background image with its alpha.
 */
package app.settings

data class AppSettings(
    val enableSignalChart: Boolean,
    val enableEChartsChart: Boolean,
    val autoRangeChart: Boolean,
    val enablePluginHelp: Boolean,
    val enableRealSignalIcon: Boolean,
    val enableCellTimeline: Boolean,
    val hideHomeTopBar: Boolean,
    val customBackgroundPath: String,
    val customBackgroundAlpha: Float,
    /** “未读工程模式指南”弹窗抑制开关：true 表示不再弹出 */
    val suppressEngineerGuidePrompt: Boolean,
)
