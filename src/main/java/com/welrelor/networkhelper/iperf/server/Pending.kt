// Placeholder until the iperf_server screen lands.
package com.welrelor.networkhelper.iperf.server

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The iperf server. */
@Composable
fun IperfServerScreen() {
    Text("iperf_server")
}
