package app.navigation

import device.BleDeviceInfo

/**
 * Holds the values shared by the navigation graph so each destination's content lambda can capture
 * them; the three state holders feed only the screens that are built with them.
 */
class AppNavHost(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val bandConfig: BleDeviceInfo,
    @JvmField val topInset: Float,
    @JvmField val cellState: g1.x0_2<*>,
    @JvmField val bandState: g1.x0_2<*>,
    @JvmField val planState: g1.x0_2<*>,
    @JvmField val navController: u5.q_2
) : vg.d_2 {

    // Registers every destination of the navigation graph.
    override operator fun invoke(receiver: Any?): Any? {
        // The receiver is always the graph builder; any other type fails this cast immediately.
        val navHost = receiver as u5.o_2
        // "home" is the first destination registered; each call pairs a route with enter and exit
        // transitions, optional pop transitions, and its content.
        w9.a_2.m(
            navHost, "home", TransitionSpec(8), f0.m_2(23), null, null,
            o1.f_2(FormScreenContent(title, subtitle, bandConfig, topInset, cellState, bandState, planState), true, 2024912941),
            230
        )
        w9.a_2.m(
            navHost, "radar", RouteTransition(10), RouteTransition(19), null, null,
            o1.f_2(WidthScreenContent(topInset), true, -891136938), 230
        )
        w9.a_2.m(
            navHost, "wifi", RouteTransition(20), RouteTransition(21), null, null,
            o1.f_2(SizedScreenDispatcher(navController, topInset, 1), true, 2113178549), 230
        )
        w9.a_2.m(
            navHost, "menu", RouteTransition(22), f0.m_2(16), null, null,
            o1.f_2(ScreenWithSpacingRoute(navController, topInset, cellState), true, 822526740), 230
        )
        w9.a_2.m(
            navHost, "engineer_band_lock", f0.m_2(17), f0.m_2(18), null, null,
            o1.f_2(ScreenDispatcher(navController, 0), true, -468125069), 230
        )
        w9.a_2.m(
            navHost, "plugin_share", f0.m_2(19), f0.m_2(20), null, null,
            o1.f_2(ScreenDispatcher(navController, 1), true, -1758776878), 230
        )
        w9.a_2.m(
            navHost, "indoor_drive_test", f0.m_2(21), f0.m_2(22), null, null,
            o1.f_2(ScreenDispatcher(navController, 2), true, 1245538609), 230
        )
        w9.a_2.m(
            navHost, "settings", f0.m_2(24), f0.m_2(25), null, null,
            o1.f_2(SizedScreenDispatcher(navController, topInset, 0), true, -45113200), 230
        )
        w9.a_2.m(
            navHost, "cell_query", f0.m_2(26), f0.m_2(27), null, null,
            o1.f_2(f0.h_2(1, cellState), true, -1335765009), 230
        )
        // Routes that pass explicit pop transitions use flag 134, while those that leave them null
        // use 230.
        w9.a_2.m(
            navHost, "hotspot", f0.m_2(28), f0.m_2(29), RouteTransition(0), RouteTransition(1),
            StaticScreens.hotspotScreen, 134
        )
        // The iperf and hotspot screens use shared static content because they capture nothing
        // from this host.
        w9.a_2.m(
            navHost, "iperf_server", RouteTransition(2), RouteTransition(3), null, null,
            StaticScreens.iperfServerScreen, 230
        )
        w9.a_2.m(
            navHost, "iperf_client", RouteTransition(4), RouteTransition(5), null, null,
            StaticScreens.iperfClientScreen, 230
        )
        w9.a_2.m(
            navHost, "font_settings", RouteTransition(6), RouteTransition(7), RouteTransition(8), RouteTransition(9),
            o1.f_2(ScreenDispatcher(navController, 3), true, -1192129888), 134
        )
        w9.a_2.m(
            navHost, "import_cell_params", RouteTransition(11), RouteTransition(12), RouteTransition(13), RouteTransition(14),
            o1.f_2(ScreenDispatcher(navController, 4), true, 1812185599), 134
        )
        w9.a_2.m(
            navHost, "frequency_calculator", RouteTransition(15), RouteTransition(16), null, null,
            o1.f_2(ScreenDispatcher(navController, 5), true, 521533790), 230
        )
        w9.a_2.m(
            navHost, "ble_scanner", RouteTransition(17), RouteTransition(18), null, null,
            o1.f_2(ScreenDispatcher(navController, 6), true, -769118019), 230
        )
        // Every route the navigation actions push must be registered here, or navigating to it has
        // no destination.
        return Unit
    }
}
