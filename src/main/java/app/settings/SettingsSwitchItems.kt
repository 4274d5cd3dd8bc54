/*
 * Draws seven on/off setting rows separated by six dividers, in two variants: variant 0 puts a
 * variant 1 copy inside SettingsCard, and variant 1 draws the rows. Each row reads its title and
 * description strings, takes its current Boolean from settings, and gets a SettingToggleHandler
 * with its own index from 0 to 6, built from onSettingChange and that settings value. Each handler
 * comes from composer.P and is replaced, then passed to l0, only when one of its two f checks
 * returns true or P returns the m_2.a marker. All seven rows follow this same read, check, build
 * and draw order.
 */
package app.settings

import app.components.SwitchSettingRow
import com.welrelor.networkhelper.R
import g1.m_2
import g1.r_2

class SettingsSwitchItems(
    val settings: AppSettings,
    val onSettingChange: (AppSettings) -> Unit,
    val variant: Int,
) : Function3<Any, r_2, Int, Unit> {
    // Variant 0 wraps the rows in a list item card; any other variant draws the switch rows.
    override fun invoke(scope: Any, composer: r_2, changed: Int) {
        when (variant) {
            0 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The inner copy carries the same settings and callback; only variant changes
                    // to 1, so it draws the rows instead of nesting again.
                    SettingsCard(o1.k.c(485590488, SettingsSwitchItems(settings, onSettingChange, 1), composer), composer, 6)
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val realSignalTitle = xg.a_2.K(R.string.settings_real_signal_icon_title, composer)
                    val realSignalDesc = xg.a_2.K(R.string.settings_real_signal_icon_desc, composer)
                    // settings and onSettingChange are read into locals once, so every handler
                    // built in this run captures the same settings value, and a toggle handler
                    // works from the settings of the run that built it.
                    val current = settings
                    val realSignalIcon = current.realSignalIcon
                    val onChange = onSettingChange
                    // or evaluates both sides, so both f calls run even when the first returns
                    // true; switching to || would skip the second call.
                    val realSignalChanged = composer.f(onChange) or composer.f(current)
                    // The value from P is kept as the handler unless the condition below builds a
                    // new one.
                    var realSignalHandler = composer.P()
                    val empty = m_2.a
                    // If both f calls return false and P did not return m_2.a, the earlier handler
                    // is used as is; otherwise a new one is built with index 0 and passed to l0.
                    if (realSignalChanged || realSignalHandler === empty) {
                        realSignalHandler = SettingToggleHandler(onChange, current, 0)
                        composer.l0(realSignalHandler)
                    }
                    // The cast holds only while every value obtained for this row is a (Boolean)
                    // -> Unit such as SettingToggleHandler; any other value fails here.
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(realSignalTitle, realSignalDesc, realSignalIcon, realSignalHandler as (Boolean) -> Unit, composer, 0)
                    // A divider follows every row except the last, giving six dividers for seven
                    // rows.
                    SettingsDivider(0, composer)
                    val signalChartTitle = xg.a_2.K(R.string.settings_signal_chart_title, composer)
                    val signalChartDesc = xg.a_2.K(R.string.settings_signal_chart_desc, composer)
                    val signalChart = current.signalChart
                    // This row runs its f checks with settings first, the reverse of the row
                    // above; both still run either way.
                    val signalChartChanged = composer.f(current) or composer.f(onChange)
                    var signalChartHandler = composer.P()
                    if (signalChartChanged || signalChartHandler === empty) {
                        // Indices 1 and 5 take settings before the callback, unlike the other five
                        // rows, so keep each constructor's argument order exactly as written.
                        signalChartHandler = SettingToggleHandler(current, onChange, 1)
                        composer.l0(signalChartHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(signalChartTitle, signalChartDesc, signalChart, signalChartHandler as (Boolean) -> Unit, composer, 0)
                    SettingsDivider(0, composer)
                    val echartsTitle = xg.a_2.K(R.string.settings_echarts_chart_title, composer)
                    val echartsDesc = xg.a_2.K(R.string.settings_echarts_chart_desc, composer)
                    val echartsChart = current.echartsChart
                    val echartsChanged = composer.f(onChange) or composer.f(current)
                    var echartsHandler = composer.P()
                    if (echartsChanged || echartsHandler === empty) {
                        echartsHandler = SettingToggleHandler(onChange, current, 2)
                        composer.l0(echartsHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(echartsTitle, echartsDesc, echartsChart, echartsHandler as (Boolean) -> Unit, composer, 0)
                    SettingsDivider(0, composer)
                    val timelineTitle = xg.a_2.K(R.string.settings_cell_timeline_title, composer)
                    val timelineDesc = xg.a_2.K(R.string.settings_cell_timeline_desc, composer)
                    val cellTimeline = current.cellTimeline
                    val timelineChanged = composer.f(onChange) or composer.f(current)
                    var timelineHandler = composer.P()
                    if (timelineChanged || timelineHandler === empty) {
                        // Each row uses a different index, 0 to 6 in row order; this row's 3 ties
                        // the handler to the cell timeline value read above.
                        timelineHandler = SettingToggleHandler(onChange, current, 3)
                        composer.l0(timelineHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(timelineTitle, timelineDesc, cellTimeline, timelineHandler as (Boolean) -> Unit, composer, 0)
                    SettingsDivider(0, composer)
                    val topBarTitle = xg.a_2.K(R.string.settings_hide_home_top_bar_title, composer)
                    val topBarDesc = xg.a_2.K(R.string.settings_hide_home_top_bar_desc, composer)
                    val hideHomeTopBar = current.hideHomeTopBar
                    val topBarChanged = composer.f(onChange) or composer.f(current)
                    var topBarHandler = composer.P()
                    if (topBarChanged || topBarHandler === empty) {
                        topBarHandler = SettingToggleHandler(onChange, current, 4)
                        composer.l0(topBarHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(topBarTitle, topBarDesc, hideHomeTopBar, topBarHandler as (Boolean) -> Unit, composer, 0)
                    SettingsDivider(0, composer)
                    val precisionTitle = xg.a_2.K(R.string.settings_high_precision_chart_title, composer)
                    val precisionDesc = xg.a_2.K(R.string.settings_high_precision_chart_desc, composer)
                    val highPrecisionChart = current.highPrecisionChart
                    val precisionChanged = composer.f(current) or composer.f(onChange)
                    var precisionHandler = composer.P()
                    if (precisionChanged || precisionHandler === empty) {
                        // Like index 1, this constructor gets settings first, and its f checks
                        // above also run settings first.
                        precisionHandler = SettingToggleHandler(current, onChange, 5)
                        composer.l0(precisionHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(precisionTitle, precisionDesc, highPrecisionChart, precisionHandler as (Boolean) -> Unit, composer, 0)
                    SettingsDivider(0, composer)
                    val pluginHelpTitle = xg.a_2.K(R.string.settings_plugin_help_title, composer)
                    val pluginHelpDesc = xg.a_2.K(R.string.settings_plugin_help_desc, composer)
                    val pluginHelp = current.pluginHelp
                    val pluginHelpChanged = composer.f(onChange) or composer.f(current)
                    var pluginHelpHandler = composer.P()
                    if (pluginHelpChanged || pluginHelpHandler === empty) {
                        pluginHelpHandler = SettingToggleHandler(onChange, current, 6)
                        composer.l0(pluginHelpHandler)
                    }
                    // The plugin help row is the last one, so no divider follows it.
                    @Suppress("UNCHECKED_CAST")
                    SwitchSettingRow(pluginHelpTitle, pluginHelpDesc, pluginHelp, pluginHelpHandler as (Boolean) -> Unit, composer, 0)
                } else {
                    composer.V()
                }
            }
        }
    }
}
