/*
 * Renders one ping card from a PingUiState held in resultState. The card always shows the title,
 * the host chip and the gateway line. While isTesting it also shows the latency graph and a row of
 * min, avg, max and loss figures; otherwise it shows a single status line chosen by isSampling. An
 * error line is added whenever the state carries a non-blank lastError. The state is only read
 * here, and markers plus config.enableSignalChart are passed unchanged to PingGraphDrawer.
 */
package app.ui.ping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import app.settings.AppSettings
import app.network.diag.PingUiState

/**
 * Reads resultState.value several times during composition, so any new PingUiState written by the
 * caller recomposes the whole card.
 */
@Composable
fun PingCardContent(
    config: AppSettings,
    host: String,
    resultState: MutableState<PingUiState>,
    isTesting: Boolean,
    isSampling: Boolean,
    markers: List<Int>,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 标题与目标主机
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title resource is formatted with the fixed argument 60, not with any value from
            // the state.
            Text(
                text = stringResource(
                    R.string.wifi_ping_title,
                    60
                ),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            // The host sits in a small chip tinted with the surface colour at 75% alpha, so it
            // stands out from the card background.
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.surface.copy(alpha = 0.75f),
                tonalElevation = 2.dp,
            ) {
                Text(
                    text = host,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }

        // 网关 IP
        val gw = resultState.value.gatewayIp ?: "-"
        // A null gatewayIp is shown as "-", so the line never disappears while the address is
        // unknown.
        Text(
            text = stringResource(R.string.wifi_gateway, gw),
            style = MaterialTheme.typography.bodySmall
        )

        if (isTesting) {
            val samples = resultState.value.samples
            // Each figure is formatted with one decimal, for example 12.345 becomes "12.3 ms", and
            // null becomes "-". The format uses the default locale, so the decimal separator can
            // differ from formatMs, which pins Locale.US.
            val min = resultState.value.minMs?.let { String.format("%.1f ms", it) } ?: "-"
            val max = resultState.value.maxMs?.let { String.format("%.1f ms", it) } ?: "-"
            val avg = resultState.value.avgMs?.let { String.format("%.1f ms", it) } ?: "-"
            // lossRate is read as a fraction and scaled by 100, so 0.25 prints as "25.0%". The
            // doubled %% in the pattern emits a literal percent sign.
            val loss = String.format("%.1f%%", (resultState.value.lossRate * 100))
            // enableSignalChart is passed as fixedRange, so turning it on locks the graph's top at
            // 200 ms instead of the auto-scaled maximum.
            PingGraphDrawer(samples, Modifier.fillMaxWidth(), markers, config.enableSignalChart)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(stringResource(R.string.wifi_ping_min, min), style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.wifi_ping_avg, avg), style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.wifi_ping_max, max), style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.wifi_ping_loss, loss), style = MaterialTheme.typography.bodySmall)
            }
        } else {
            // This line appears only when no test is running; isSampling picks between the
            // sampling text and the disconnected text.
            Text(
                text = if (isSampling) stringResource(R.string.wifi_ping_sampling) else stringResource(R.string.wifi_ping_disconnected),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // 异常信息（若有）
        resultState.value.lastError?.let { err ->
            if (err.isNotBlank()) {
                // Shown in both branches above, but only when lastError is non-null and not blank.
                Text(
                    "⚠ ${resultState.value.lastError}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
