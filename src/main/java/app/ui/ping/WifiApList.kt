package app.ui.ping

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The channel graph of [networks] on [band], in the theme's colours. */
@Composable
fun WifiChannelGraph(networks: List<WifiNetwork>, band: WifiBand, hideLabels: Boolean, modifier: Modifier) {
    val colors = MaterialTheme.colorScheme
    Canvas(modifier, ChannelGraph(networks, band, colors.onSurfaceVariant, hideLabels, colors.onSurface,
        colors.primary, colors.surface.toArgb()))
}

/** One row per access point: name (the connected one marked), channel, frequency, width and level. */
@Composable
fun WifiApList(networks: List<WifiNetwork>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        for (network in networks) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    (if (network.connected) "✓ " else "") + network.ssid.ifBlank { "<hidden>" },
                    modifier = Modifier.weight(1f),
                    fontWeight = if (network.connected) FontWeight.SemiBold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    "CH ${network.channel} · ${network.frequency} MHz" + (network.channelWidth?.let { " · $it MHz" } ?: ""),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text("${network.level} dBm", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
