package app.zaltanex

import android.content.Intent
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.callelia.MenuContent
import app.navigation.RouteNavigation
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.ui.map.AmapMapActivity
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
        MenuCard {
            LabeledItem(driveMapIcon, stringResource(R.string.menu_drive_map_title), stringResource(R.string.menu_drive_map_subtitle)) {
                context.startActivity(Intent(context, AmapMapActivity::class.java))
            }
            Spacer()
            LabeledItem(indoorDriveIcon, stringResource(R.string.menu_indoor_drive_title), stringResource(R.string.menu_indoor_drive_subtitle), RouteNavigation(nav, 12))
            Spacer()
            LabeledItem(pluginShareIcon, stringResource(R.string.menu_plugin_share_title), stringResource(R.string.menu_plugin_share_subtitle), RouteNavigation(nav, 13))
            Spacer()
            LabeledItem(frequencyCalculatorIcon, stringResource(R.string.menu_frequency_calculator_title), stringResource(R.string.menu_frequency_calculator_subtitle), RouteNavigation(nav, 14))
            Spacer()
            LabeledItem(bleScannerIcon, stringResource(R.string.menu_ble_scanner_title), stringResource(R.string.menu_ble_scanner_subtitle), RouteNavigation(nav, 15))
            Spacer()
            LabeledItem(zaltaNexIcon, stringResource(R.string.engineer_band_lock_title), stringResource(R.string.menu_engineer_band_lock_subtitle), RouteNavigation(nav, 16))
        }
    }
}

@Composable
private fun MenuCard(content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(22.dp), color = MaterialTheme.colorScheme.surfaceContainerLowest, tonalElevation = 1.dp) {
        Column(Modifier.padding(vertical = 6.dp), content = content)
    }
}
