package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.hotspot2.HotspotScreen
import app.iperf.ui.IperfClientScreen
import com.welrelor.networkhelper.iperf.server.IperfServerScreen

/**
 * The destinations that capture nothing from the navigation host: each shows its screen with its
 * default view model.
 */
object StaticScreens {
    val hotspotScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { HotspotScreen() }
    val iperfServerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IperfServerScreen() }
    val iperfClientScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IperfClientScreen() }
}
