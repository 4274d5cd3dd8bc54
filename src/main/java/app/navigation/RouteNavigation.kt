package app.navigation

import navoptions.RouteOptions

/**
 * Maps an action kind to one navigation step; kinds 0 to 6 all pop the back stack.
 */
class RouteNavigation(@JvmField val navController: u5.q_2, @JvmField val kind: Int) : vg.a_2 {
    override fun a(): Any? {
        when (this.kind) {
            0, 1, 2, 3, 4, 5, 6 -> {
                this.navController.c()
            }
            7 -> {
                u5.q_2.b(this.navController, "cell_query")
            }
            8 -> {
                val builder = RouteOptions(15)
                // These routes navigate with option builders selected by number, while plain
                // routes use the default navigate helper.
                this.navController.a("hotspot", builder)
            }
            9 -> {
                val builder = RouteOptions(18)
                this.navController.a("iperf_client", builder)
            }
            10 -> {
                val builder = RouteOptions(16)
                this.navController.a("iperf_server", builder)
            }
            11 -> {
                u5.q_2.b(this.navController, "import_cell_params")
            }
            12 -> {
                val builder = RouteOptions(14)
                this.navController.a("indoor_drive_test", builder)
            }
            13 -> {
                val builder = RouteOptions(21)
                this.navController.a("plugin_share", builder)
            }
            14 -> {
                val builder = RouteOptions(19)
                this.navController.a("frequency_calculator", builder)
            }
            15 -> {
                val builder = RouteOptions(17)
                this.navController.a("ble_scanner", builder)
            }
            16 -> {
                val builder = RouteOptions(20)
                this.navController.a("engineer_band_lock", builder)
            }
            17 -> {
                u5.q_2.b(this.navController, "font_settings")
            }
            18 -> {
                val controller = this.navController
                val callback = controller.f
                var enabled = false
                // When the flag is off, back handling is always disabled.
                if (controller.g) {
                    // Back handling stays enabled only while more than one real destination is stacked.
                    val backStack = controller.b.f
                    // Entries whose destination is the graph type are skipped, so only real
                    // screens count; a single screen leaves back disabled.
                    val count = backStack.count { (it as u5.d_2).b !is u5.n_2 }
                    if (count > 1) {
                        enabled = true
                    }
                }
                callback.f(enabled)
            }
            19 -> {
                // This kind returns a new object instead of Unit.
                return u5.r_2()
            }
            20 -> {
                u5.q_2.b(this.navController, "hotspot")
            }
            21 -> {
                u5.q_2.b(this.navController, "iperf_server")
            }
            else -> {
                u5.q_2.b(this.navController, "iperf_client")
            }
        }
        return Unit
    }
}
