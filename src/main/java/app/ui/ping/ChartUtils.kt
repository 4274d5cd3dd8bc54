package app.ui.ping

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/** Static content lambdas of the Wi-Fi screen's cards. */
object ChartUtils {
    /** The help icon of the tuning card's title (branch 12 of `app/wifi/ui/HelpScreenLambda`, whose class can't be built). */
    @JvmField
    val toggleIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.help), stringResource(R.string.action_help), Modifier.size(16.dp),
            MaterialTheme.colorScheme.onSurfaceVariant)
    }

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
