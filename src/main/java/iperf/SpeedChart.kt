/*
 * Draws the iperf speed card's chart into a DrawScope. It draws a round-capped grey gauge track,
 * then a green arc sized by the latest speed, then a blue throughput line kept in the lower half.
 */
package iperf

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** The gauge's sweep in degrees. */
private const val GAUGE_SWEEP = 240f

/**
 * The speed card's chart: a gauge of 240° that starts at [startAngle] (degrees clockwise from three
 * o'clock) and fills with the latest of [samples] against [maxMbps], above the interval throughputs of
 * [points] as a line scaled to their highest value. The counters, [timestamp] and [settings] are the
 * card's inputs of the same update; the chart draws none of them.
 */
@Suppress("UNUSED_PARAMETER")
fun DrawScope.drawSpeedChart(
    points: List<IperfPoint>,
    bytesSent: Long,
    bytesReceived: Long,
    packetCount: Long,
    samples: List<Float>,
    settings: State<Any>,
    timestamp: Long,
    startAngle: Float,
    maxMbps: Float,
) {
    // Stroke and diameter scale with the smaller side, so the gauge fits inside the canvas. A 140
    // px minimum gives a 10 px stroke and a 130 px circle, inset 5 px from the top.
    val stroke = size.minDimension / 14f
    val diameter = size.minDimension - stroke
    val topLeft = Offset((size.width - diameter) / 2f, stroke / 2f)
    val gauge = Size(diameter, diameter)
    drawArc(Color.LightGray, startAngle, GAUGE_SWEEP, false, topLeft, gauge, style = Stroke(stroke, cap = StrokeCap.Round))
    // The newest sample wins; without samples the last point's Mbps is used, and with neither the
    // gauge reads 0.
    val latest = samples.lastOrNull() ?: points.lastOrNull()?.mbps?.toFloat() ?: 0f
    // The share is clamped, so 150 Mbps against a 100 maximum fills the whole sweep, and a zero or
    // negative speed draws no fill.
    val share = (latest / maxMbps).coerceIn(0f, 1f)
    if (share > 0f) {
        drawArc(Color(0xFF2E7D32), startAngle, GAUGE_SWEEP * share, false, topLeft, gauge,
            style = Stroke(stroke, cap = StrokeCap.Round))
    }
    // The line needs at least two points, a positive peak and a positive time span. Otherwise only
    // the gauge is drawn.
    if (points.size < 2) return
    val top = points.maxOf { it.mbps }.takeIf { it > 0.0 } ?: return
    val first = points.first().tSec
    val span = (points.last().tSec - first).takeIf { it > 0.0 } ?: return
    val line = Path()
    points.forEachIndexed { i, p ->
        val x = ((p.tSec - first) / span * size.width).toFloat()
        val y = (size.height - p.mbps / top * size.height / 2).toFloat()
        if (i == 0) line.moveTo(x, y) else line.lineTo(x, y)
    }
    drawPath(line, Color(0xFF1565C0), style = Stroke(size.minDimension / 60f))
}
