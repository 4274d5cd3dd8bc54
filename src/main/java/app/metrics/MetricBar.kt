/*
 * Turns a metric's display text into a 0..1 bar fill and draws the label, the value and the bar.
 * parseMetricValue takes the first number found anywhere in the text ("RSRP -95 dBm" gives -95.0).
 * metricFraction scales that number to the range, and the caller passes the result to MetricBar.
 */
package app.metrics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The number a metric text starts with ("-95 dBm" gives -95.0); null when there is none. */
fun parseMetricValue(text: String): Double? = Regex("-?\\d+(\\.\\d+)?").find(text)?.value?.toDouble()

/** Where [text]'s value lies between [min] and [max], as 0..1; 0 when it has no value. */
fun metricFraction(text: String, min: Double, max: Double): Float =
    parseMetricValue(text)?.let { ((it - min) / (max - min)).toFloat().coerceIn(0f, 1f) } ?: 0f

/** One metric: its [label] and [value] over a bar filled to [fraction]. */
@Composable
fun MetricBar(label: String, value: String, fraction: Float) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // SpaceBetween places the label at the left edge and the value at the right edge of the
        // same line.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, style = MaterialTheme.typography.bodySmall)
            Text(value, style = MaterialTheme.typography.bodySmall)
        }
        // Progress is given as a lambda that is read at draw time. A fraction from metricFraction
        // is already clamped: "-95 dBm" on -140..-44 gives 45 / 96 ≈ 0.47.
        LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
    }
}
