/*
 * Destination content kept as fields of one object, so each lambda is created once and reused
 * wherever it is referenced. Every lambda ignores the back-stack entry it receives.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.hotspot2.HotspotScreen
import app.iperf.ui.IperfClientScreen
import androidx.compose.runtime.currentComposer
import iperf.ui.IperfStatusScreen

/**
 * The destinations that capture nothing from the navigation host: each shows its screen with its
 * default view model.
 */
object StaticScreens {
    val hotspotScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { HotspotScreen() }
    /**
     * Unlike its neighbours, this lambda passes 0 and the current composer to StatusContent
     * explicitly.
     */
    val iperfServerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IperfStatusScreen.StatusContent(0, currentComposer) }
    val iperfClientScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { IperfClientScreen() }
}
