// Placeholder until the iperf_client screen lands.
package com.welrelor.networkhelper.iperf.client

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The iperf client. */
@Composable
fun IperfClientScreen(viewModel: IperfClientViewModel? = null) {
    Text("iperf_client")
}
