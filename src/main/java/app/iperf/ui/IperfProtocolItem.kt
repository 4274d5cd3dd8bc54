/*
 * Draws either the TCP/UDP protocol chips or the reverse-mode switch for the iperf client list,
 * reading the current values from uiState and sending changes to the view model. Chip selection is
 * worked out from uiState.protocol on each recomposition and is not held locally, so a chip looks
 * selected only after the view model's state changes.
 */
package app.iperf.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import iperf.IperfClientUiState
import iperf.IperfProtocol

/** Protocol choice (index 0) or reverse-mode switch (any other index) of the iperf client list. */
@Composable
fun LazyItemScope.IperfProtocolItem(uiState: IperfClientUiState, viewModel: IperfClientViewModel, index: Int) {
    when (index) {
        0 -> {
            val protocol = uiState.protocol
            Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
            ) {
                // ProtocolSelector gets 0 for the TCP chip and 1 for the UDP chip.
                FilterChip(
                        selected = protocol == IperfProtocol.TCP,
                        onClick = ProtocolSelector(uiState, viewModel, 0),
                        label = tcpOption,
                )
                FilterChip(
                        selected = protocol == IperfProtocol.UDP,
                        onClick = ProtocolSelector(uiState, viewModel, 1),
                        label = udpOption,
                )
            }
        }
        else -> {
            // Every index other than 0 draws this switch row.
            Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                val reverseChecked = uiState.reverse
                // The change handler compares against uiState.reverse and skips updateConfig when
                // nothing changed. Otherwise it stores a copy of the config whose reverse field is
                // the new value, with the other fields kept.
                Switch(
                        checked = reverseChecked,
                        onCheckedChange = { checked -> if (checked != uiState.reverse) viewModel.updateConfig { it.copy(reverse = checked) } },
                )
                // This 10 dp gap matches the spacing between the protocol chips.
                Spacer(modifier = Modifier.width(10.dp))
                Text(text = stringResource(id = R.string.iperf_reverse))
            }
        }
    }
}
