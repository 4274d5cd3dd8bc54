package app.iperf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/**
 * The full-width card of a finished client run. An error replaces the whole summary, so protocol and
 * rates are not shown when error is set; each rate line is left out when its value is null.
 */
@Composable
internal fun ResultCardContent(result: IperfSummary) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(stringResource(R.string.iperf_result), style = MaterialTheme.typography.titleMedium)
            if (result.error != null) {
                Text(stringResource(R.string.iperf_error, result.error), color = MaterialTheme.colorScheme.error)
            } else {
                Text(stringResource(R.string.iperf_summary, result.protocol, result.seconds, result.parallel,
                    result.reverse.toString()))
                result.senderMbps?.let { Text(stringResource(R.string.iperf_throughput, it)) }
                result.receiverMbps?.let { Text(stringResource(R.string.iperf_receive, it)) }
            }
        }
    }
}
