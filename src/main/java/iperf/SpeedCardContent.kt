/*
 * Builds the body of a speed card as a ColumnScope lambda with three parts: a title, a 160 dp
 * canvas that hands the traffic counters, samples, points and settings to drawSpeedChart, and a
 * row showing the current speed. The unit shown is held in the caller's useBytesUnit state, which
 * both the row and its button flip.
 */
package iperf

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

fun SpeedCardContent(
    bytesSent: Long,
    bytesReceived: Long,
    packetCount: Long,
    timestamp: Long,
    speedMbps: Float,
    samples: ArrayList<Float>,
    points: List<IperfPoint>,
    textStyle: TextStyle,
    valueStyle: TextStyle,
    useBytesUnit: MutableState<Boolean>,
    settings: State<Any>
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
        Text("实时速率", style = textStyle)
        Spacer(Modifier.height(8.dp))
        Box(Modifier.fillMaxWidth(1.0f).height(160.dp)) {
            Canvas(Modifier.fillMaxSize()) {
                // The two trailing float constants are passed through unchanged; how they are used
                // is decided inside drawSpeedChart.
                drawSpeedChart(
                    points, bytesSent, bytesReceived, packetCount, samples, settings, timestamp, -210.0f, 2000.0f
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Tapping the row or the button switches the shown unit between Mbps and MB/s.
        Row(
            modifier = Modifier.clickable { useBytesUnit.value = !useBytesUnit.value },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dividing Mbps by 8 gives MB/s; for example, 100 Mbps is shown as 12.50 MB/s.
            val resolvedSpeed = if (useBytesUnit.value) speedMbps / 8.0f else speedMbps
            val unitLabel = if (useBytesUnit.value) "MB/s" else "Mbps"
            // String.format uses the default locale, so the decimal separator may appear as a
            // comma.
            Text(String.format("%.2f %s", resolvedSpeed, unitLabel), style = valueStyle)
            TextButton(onClick = { useBytesUnit.value = !useBytesUnit.value }) {
                // The button is labelled with the unit a tap switches to, the opposite of the one
                // currently shown.
                Text(if (useBytesUnit.value) "Mbps" else "MB/s")
            }
        }
    }
}
