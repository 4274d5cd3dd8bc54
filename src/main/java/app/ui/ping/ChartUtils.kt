package app.ui.ping

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.wifi.ui.WifiHelp

/** Static content lambdas of the Wi-Fi screen's cards. */
object ChartUtils {
    /** The help icon of the tuning card's title (`WifiHelp` 12). */
    @JvmField
    val toggleIcon: Any = WifiHelp(12)

    /** A value's row: its [label], the [current] value and the [minimum] / [maximum] / [average] of its range ("-" where unknown). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun showRangeRow(label: String, current: Int?, minimum: Int?, maximum: Int?, average: Int?, modifier: Modifier, composer: Composer, changed: Int) {
        val row: @Composable () -> Unit = {
            Row(modifier) { Text("$label  ${current ?: "-"}  min ${minimum ?: "-"}  max ${maximum ?: "-"}  avg ${average ?: "-"}") }
        }
        (row as (Composer, Int) -> Unit)(composer, 1)
    }
}
