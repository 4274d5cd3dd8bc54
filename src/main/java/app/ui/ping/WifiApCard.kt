/*
 * Lays out the access point card: a header with visible and total counts, band chips, two chips
 * that switch the all-channels mode, then a hint, the channel graph, a deduplicated access point
 * list and an optional info dialog. The card holds no state of its own. Band, channel mode and
 * dialog visibility live in MutableState objects from the caller, which chips and buttons write
 * and the card reads back on recomposition. It does no filtering itself: visibleAccessPoints feeds
 * the graph and list, while accessPoints is used only for the total count and the empty check.
 */
package app.ui.ping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.wifi.ui.WifiApInfoDialog
import app.wifi.ui.WifiHelp
import com.welrelor.networkhelper.R

@Composable
fun ColumnScope.WifiApCard(
    accessPoints: List<WifiNetwork>,
    visibleAccessPoints: List<WifiNetwork>,
    selectedBand: WifiBand,
    hideLabels: Boolean,
    infoDialogState: MutableState<Boolean>,
    allChannelsState: MutableState<Boolean>,
    selectedBandState: MutableState<WifiBand>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.wifi_channel_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            // Pushes the count text to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "AP ${visibleAccessPoints.size}/${accessPoints.size}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (band in WifiBand.entries) {
                // The selected chip follows the selectedBand parameter, but clicks write
                // selectedBandState, so the caller must keep the two in step.
                FilterChip(
                    selected = band == selectedBand,
                    onClick = { selectedBandState.value = band },
                    label = { Text(band.label) },
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Both mode chips read one boolean, so exactly one shows as selected. This one is
            // selected when all-channels mode is off.
            FilterChip(
                selected = !allChannelsState.value,
                onClick = { allChannelsState.value = false },
                label = WifiHelp(5) as @Composable () -> Unit,
                modifier = Modifier.wrapContentWidth(),
            )
            FilterChip(
                selected = allChannelsState.value,
                onClick = { allChannelsState.value = true },
                label = WifiHelp(6) as @Composable () -> Unit,
                modifier = Modifier.wrapContentWidth(),
            )
        }
        // Checks all access points, not the visible ones. When some exist but none are visible,
        // the hint, graph and an empty list still appear.
        if (accessPoints.isEmpty()) {
            Text(
                stringResource(R.string.wifi_scan_empty),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            val hint = if (allChannelsState.value) {
                stringResource(R.string.wifi_channel_all_hint)
            } else {
                stringResource(R.string.wifi_channel_strong_hint)
            }
            Text(
                hint,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            WifiChannelGraph(
                visibleAccessPoints,
                selectedBand,
                hideLabels,
                Modifier.fillMaxWidth().height(180.dp),
            )
            // Recomputed only when the visible list changes. Entries are matched by bssid, or by
            // ssid and channel when bssid is null, and the first occurrence is kept. For example,
            // two scan entries with the same bssid give one row.
            val uniqueAps = remember(visibleAccessPoints) {
                visibleAccessPoints.distinctBy { it.bssid ?: "${it.ssid}|${it.channel}" }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.wifi_ap_list_title, uniqueAps.size, uniqueAps.size),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                // Only sets the flag. The dialog below appears on the next recomposition.
                IconButton(onClick = { infoDialogState.value = true }) {
                    (WifiHelp(7) as @Composable () -> Unit)()
                }
                Spacer(modifier = Modifier.weight(1f))
            }
            WifiApList(uniqueAps)
            // The dialog can only show while access points exist, and its dismiss callback clears
            // the same flag.
            if (infoDialogState.value) {
                WifiApInfoDialog { infoDialogState.value = false }
            }
        }
    }
}
