/*
 * Maps an integer kind to one navigation action on a NavController. As a () -> Unit, an instance
 * can be handed wherever a no-argument callback is expected, and it performs the same action on
 * every call. Kinds 0 to 6 pop the back stack, and the other kinds navigate to routes registered
 * by AppNavHost, some with a RouteOptions builder.
 */
package app.navigation

import androidx.navigation.NavController
import navoptions.RouteOptions

class RouteNavigation(@JvmField val navController: NavController, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0, 1, 2, 3, 4, 5, 6 -> {
                // The Boolean returned by popBackStack is ignored, so when nothing can be popped
                // the call has no further effect here.
                this.navController.popBackStack()
            }
            7 -> {
                this.navController.navigate("cell_query")
            }
            8 -> {
                val builder = RouteOptions(15)
                this.navController.navigate("hotspot", builder)
            }
            9 -> {
                val builder = RouteOptions(18)
                this.navController.navigate("iperf_client", builder)
            }
            10 -> {
                val builder = RouteOptions(16)
                this.navController.navigate("iperf_server", builder)
            }
            11 -> {
                this.navController.navigate("import_cell_params")
            }
            12 -> {
                val builder = RouteOptions(14)
                this.navController.navigate("indoor_drive_test", builder)
            }
            13 -> {
                val builder = RouteOptions(21)
                this.navController.navigate("plugin_share", builder)
            }
            14 -> {
                val builder = RouteOptions(19)
                this.navController.navigate("frequency_calculator", builder)
            }
            15 -> {
                val builder = RouteOptions(17)
                this.navController.navigate("ble_scanner", builder)
            }
            16 -> {
                val builder = RouteOptions(20)
                this.navController.navigate("engineer_band_lock", builder)
            }
            17 -> {
                this.navController.navigate("font_settings")
            }
            // Kinds 20 and 21 reach hotspot and iperf_server, as kinds 8 and 10 do, but without a
            // RouteOptions builder.
            20 -> {
                this.navController.navigate("hotspot")
            }
            21 -> {
                this.navController.navigate("iperf_server")
            }
            else -> {
                // Every kind not matched above lands here, including 18, 19, negatives and values
                // over 21; it reaches the same route as kind 9 but passes no RouteOptions.
                this.navController.navigate("iperf_client")
            }
        }
    }
}
