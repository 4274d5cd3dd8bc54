package app.ui.ping

import app.wifi.ui.WifiHelp

/** Static content lambdas of the Wi-Fi screen's cards. */
object ChartUtils {
    /** The help icon of the tuning card's title (`WifiHelp` 12). */
    @JvmField
    val toggleIcon: Any = WifiHelp(12)
}
