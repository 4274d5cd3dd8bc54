package app.zaltanex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.callelia.MenuContent
import cards.ContextAction
import items.NavigateAction
import menu.MenuEntries
import nav.Navigator
import resources.UiResources
import runtime.ComposerDefaults
import runtime.UiComposer
import runtime.shouldExecute
import com.welrelor.networkhelper.R
import radio.nrca.CellInfoModel

/**
 * The network menu (route menu): the tools of the cell parameters, hotspot and iperf (MenuContent),
 * then the drive map, which opens AmapMapActivity, and the tools of drive tests, plugins, bands and
 * BLE. Each other entry opens its route through RouteNavigation. [bottomInset] keeps the last entry
 * above the bottom bar.
 */
@Composable
fun NetworkMenuScreen(cell: CellInfoModel, nav: NavController, bottomInset: Float) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState())
            .padding(start = 18.dp, top = 12.dp, end = 18.dp, bottom = 24.dp + bottomInset.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.menu_title), style = MaterialTheme.typography.titleLarge)
        MenuCard { (MenuContent(nav, 1) as @Composable () -> Unit)() }
        MenuCard { menuToolEntries(context, nav, currentComposer, 0) }
    }
}

/**
 * The second card's entries, hand-driven on the composer: the drive map starts AmapMapActivity
 * (ContextAction kind 1), the others open their routes (NavigateAction kinds 12-16).
 */
@Suppress("UNCHECKED_CAST")
fun menuToolEntries(context: Context, navigator: Navigator, composer: UiComposer, changed: Int) {
    val empty = ComposerDefaults.empty
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val driveMapIcon = MenuEntries.driveMapIcon
        val driveMapTitle = UiResources.string(R.string.menu_drive_map_title, composer)
        val driveMapSubtitle = UiResources.string(R.string.menu_drive_map_subtitle, composer)
        val contextChanged = composer.changedInstance(context)
        var driveMapSlot = composer.rememberedValue()
        // Actions are rebuilt when the context or navigator instance changes. Each
        // NavigateAction argument (12–16) selects its destination.
        if (contextChanged || driveMapSlot === empty) {
            driveMapSlot = ContextAction(context, 1)
            composer.updateRememberedValue(driveMapSlot)
        }
        MenuEntries.menuItem(driveMapIcon, driveMapTitle, driveMapSubtitle, driveMapSlot as () -> Any?, composer, 6)
        MenuEntries.menuDivider(0, composer)
        val indoorDriveIcon = MenuEntries.indoorDriveIcon
        val indoorDriveTitle = UiResources.string(R.string.menu_indoor_drive_title, composer)
        val indoorDriveSubtitle = UiResources.string(R.string.menu_indoor_drive_subtitle, composer)
        val indoorNavigatorChanged = composer.changedInstance(navigator)
        var indoorDriveSlot = composer.rememberedValue()
        if (indoorNavigatorChanged || indoorDriveSlot === empty) {
            indoorDriveSlot = NavigateAction(navigator, 12)
            composer.updateRememberedValue(indoorDriveSlot)
        }
        MenuEntries.menuItem(indoorDriveIcon, indoorDriveTitle, indoorDriveSubtitle, indoorDriveSlot as () -> Any?, composer, 6)
        MenuEntries.menuDivider(0, composer)
        val pluginShareIcon = MenuEntries.pluginShareIcon
        val pluginShareTitle = UiResources.string(R.string.menu_plugin_share_title, composer)
        val pluginShareSubtitle = UiResources.string(R.string.menu_plugin_share_subtitle, composer)
        val pluginNavigatorChanged = composer.changedInstance(navigator)
        var pluginShareSlot = composer.rememberedValue()
        if (pluginNavigatorChanged || pluginShareSlot === empty) {
            pluginShareSlot = NavigateAction(navigator, 13)
            composer.updateRememberedValue(pluginShareSlot)
        }
        MenuEntries.menuItem(pluginShareIcon, pluginShareTitle, pluginShareSubtitle, pluginShareSlot as () -> Any?, composer, 6)
        MenuEntries.menuDivider(0, composer)
        val calculatorIcon = MenuEntries.frequencyCalculatorIcon
        val calculatorTitle = UiResources.string(R.string.menu_frequency_calculator_title, composer)
        val calculatorSubtitle = UiResources.string(R.string.menu_frequency_calculator_subtitle, composer)
        val calculatorNavigatorChanged = composer.changedInstance(navigator)
        var calculatorSlot = composer.rememberedValue()
        if (calculatorNavigatorChanged || calculatorSlot === empty) {
            calculatorSlot = NavigateAction(navigator, 14)
            composer.updateRememberedValue(calculatorSlot)
        }
        MenuEntries.menuItem(calculatorIcon, calculatorTitle, calculatorSubtitle, calculatorSlot as () -> Any?, composer, 6)
        MenuEntries.menuDivider(0, composer)
        val bleScannerIcon = MenuEntries.bleScannerIcon
        val bleScannerTitle = UiResources.string(R.string.menu_ble_scanner_title, composer)
        val bleScannerSubtitle = UiResources.string(R.string.menu_ble_scanner_subtitle, composer)
        val bleNavigatorChanged = composer.changedInstance(navigator)
        var bleScannerSlot = composer.rememberedValue()
        if (bleNavigatorChanged || bleScannerSlot === empty) {
            bleScannerSlot = NavigateAction(navigator, 15)
            composer.updateRememberedValue(bleScannerSlot)
        }
        MenuEntries.menuItem(bleScannerIcon, bleScannerTitle, bleScannerSubtitle, bleScannerSlot as () -> Any?, composer, 6)
        MenuEntries.menuDivider(0, composer)
        val zaltaNexIcon = MenuEntries.zaltaNexIcon
        val zaltaNexTitle = UiResources.string(R.string.engineer_band_lock_title, composer)
        val zaltaNexSubtitle = UiResources.string(R.string.menu_engineer_band_lock_subtitle, composer)
        val zaltaNexNavigatorChanged = composer.changedInstance(navigator)
        var zaltaNexSlot = composer.rememberedValue()
        if (zaltaNexNavigatorChanged || zaltaNexSlot === empty) {
            zaltaNexSlot = NavigateAction(navigator, 16)
            composer.updateRememberedValue(zaltaNexSlot)
        }
        MenuEntries.menuItem(zaltaNexIcon, zaltaNexTitle, zaltaNexSubtitle, zaltaNexSlot as () -> Any?, composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
}

@Composable
private fun MenuCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(22.dp), color = MaterialTheme.colorScheme.surfaceContainerLowest, tonalElevation = 1.dp) {
        Column(Modifier.padding(vertical = 6.dp), content = content)
    }
}
