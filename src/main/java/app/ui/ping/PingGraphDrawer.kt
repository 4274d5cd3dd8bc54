/*
 * Draws a latency history on a 120dp canvas. The layers are a fixed grid, red marker lines at
 * chosen indices, a polyline through the non-null samples that breaks at each null, a dot on the
 * newest valid sample, and ringed highest and lowest points with text labels. Every x comes from
 * sampleX, which right-aligns the series, and every y comes from valueY against one shared scale.
 * Later draws paint over earlier ones, so markers sit under the line and labels sit on top.
 */
package app.ui.ping

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun PingGraphDrawer(
    samples: List<Float?>,
    modifier: Modifier = Modifier,
    markers: List<Int>,
    fixedRange: Boolean = false

) {
    // With fixedRange the scale is always 200. Otherwise it is the largest sample, but at least
    // 50: [12, null, 80] gives 80, and [12, 30] gives 50. Values above the scale are pinned to the
    // top edge by valueY.
    val displayMax = if (fixedRange) 200f else (samples.filterNotNull().maxOrNull() ?: 0f).coerceAtLeast(50f)
    // The theme colours are read here because MaterialTheme is only reachable from composable
    // code, not from inside the Canvas draw lambda.
    val gridColor = MaterialTheme.colorScheme.outlineVariant
    val labelColor = MaterialTheme.colorScheme.onSurface
    val lineColor = MaterialTheme.colorScheme.primary
    val fillColor = MaterialTheme.colorScheme.surface
    val markerColor = MaterialTheme.colorScheme.error
    val maxFormat = "max %s"
    val minFormat = "min %s"
    Canvas(
        modifier = modifier
            .padding(bottom = 12.dp)
            .then(Modifier.height(120.dp))
            .fillMaxWidth()
    ) {
        val w = size.width
        val h = size.height
        // Dividing by 59 means that with 60 samples index 0 lands at x=0 and index 59 at x=w.
        // Fewer samples leave empty space on the left, and more give the oldest samples negative
        // x.
        val step = w / 59

        val scale = displayMax
        // 网格线（3条横线）
        for (i in 1..3) {
            // For i = 1..3 this gives y = h/4, h/2 and 3h/4, splitting the height into quarters.
            val y = h * i / 4
            drawLine(gridColor, Offset(0f, y), Offset(w, y), strokeWidth = 1f)
        }
        // 增加竖线（5条竖线）
        for (i in 1..5) {
            // For i = 1..5 this gives x = w/6 through 5w/6, splitting the width into six columns.
            val x = w * i / 6
            drawLine(gridColor, Offset(x, 0f), Offset(x, h), strokeWidth = 1f)
        }

        // Marker indices outside the sample list are skipped. Markers are drawn before the line,
        // so the line paints over them.
        for (idx in markers) {
            if (idx in samples.indices) {
                val x = sampleX(samples, w, step, idx)
                drawLine(
                    color = markerColor,
                    start = Offset(x, 0f),
                    end = Offset(x, h),
                    strokeWidth = 2f
                )
            }
        }
        // 有效点连线
        var px: Float? = null
        var py: Float? = null
        // A null sample clears the previous point, so no segment spans a gap. A valid sample with
        // nulls on both sides therefore draws no segment.
        samples.forEachIndexed { index, vNullable ->
            if (vNullable == null) {
                // 当前点无效：断开但不画虚线
                px = null
                py = null
            } else {
                val x = sampleX(samples, w, step, index)
                val y = valueY(scale, h, vNullable)
                // 连接上一个有效点
                if (px != null && py != null) {
                    // px and py are vars captured by the lambda, so the compiler cannot smart-cast
                    // them, which is why they are dereferenced with !!.
                    drawLine(
                        color = lineColor,
                        start = Offset(px!!, py!!),
                        end = Offset(x, y),
                        strokeWidth = 3f
                    )
                }
                px = x; py = y
            }
        }
        // 标出最后一个有效点
        val lastIndex = samples.indexOfLast { it != null }
        // indexOfLast returns -1 when every sample is null, and then no dot is drawn.
        if (lastIndex >= 0) {
            val x = sampleX(samples, w, step, lastIndex)
            val y = valueY(scale, h, samples[lastIndex]!!)
            drawCircle(lineColor, radius = 5.5f, center = Offset(x, y))
        }
        // 最高/最低点及文本
        val valid = samples.withIndex().filter { it.value != null }
        // withIndex keeps each value's original position, so the extremes are placed at their real
        // x and not at their rank among valid samples.
        if (valid.isNotEmpty()) {
            // With a single valid sample, highest and lowest are the same point, and it receives
            // both a max label above and a min label below.
            val highest = valid.maxBy { it.value!! }
            val lowest = valid.minBy { it.value!! }
            val highValue = highest.value!!
            // Both coordinates are held 10px inside the edges, so the 7px halo stays within the
            // canvas; a value at the top, y=0, is drawn at y=10.
            val highPos = Offset(
                sampleX(samples, w, step, highest.index).coerceIn(10f, w - 10f),
                valueY(scale, h, highValue).coerceIn(10f, h - 10f)
            )
            val lowValue = lowest.value!!
            val lowPos = Offset(
                sampleX(samples, w, step, lowest.index).coerceIn(10f, w - 10f),
                valueY(scale, h, lowValue).coerceIn(10f, h - 10f)
            )
            // The larger surface-coloured discs go first and the 4.5px line-coloured dots on top,
            // which produces a ringed point that stands clear of the polyline.
            drawCircle(fillColor, radius = 7f, center = highPos)
            drawCircle(fillColor, radius = 7f, center = lowPos)
            drawCircle(lineColor, radius = 4.5f, center = highPos)
            drawCircle(lineColor, radius = 4.5f, center = lowPos)
            // Text is drawn through the platform Canvas with an android.graphics.Paint, whose
            // textSize of 28 is in pixels.
            val canvas = drawContext.canvas.nativeCanvas
            val paint = Paint().apply {
                isAntiAlias = true
                textSize = 28f
                color = labelColor.toArgb()
            }
            // The max label goes above its point and the min label below. For example, 80.04 ms
            // becomes "max 80.0ms".
            drawValueLabel(paint, w, h, canvas, String.format(maxFormat, formatMs(highValue) + "ms"), highPos, true)
            drawValueLabel(paint, w, h, canvas, String.format(minFormat, formatMs(lowValue) + "ms"), lowPos, false)
        }
    }

}

/** The x of sample [index]: the newest sample sits at the right edge, each older one [step] to the left. */
fun sampleX(samples: List<Float?>, w: Float, step: Float, index: Int): Float = w - (samples.lastIndex - index) * step

/** The y of a latency: 0 ms at the bottom, [scale] ms and above at the top. */
fun valueY(scale: Float, h: Float, value: Float): Float = h - (value / scale).coerceIn(0f, 1f) * h

/** A latency with one decimal. */
fun formatMs(value: Float): String = String.format(Locale.US, "%.1f", value)

/** Draws [text] above ([above]) or below the point at [pos], kept inside the w by h canvas. */
fun drawValueLabel(paint: Paint, w: Float, h: Float, canvas: android.graphics.Canvas, text: String, pos: Offset, above: Boolean) {
    val width = paint.measureText(text)
    // The label is centred on the point, then clamped to [0, w - width]. With w=300, width=100 and
    // pos.x=290, the centred x of 240 clamps to 200. Text wider than the canvas starts at 0.
    val x = (pos.x - width / 2f).coerceIn(0f, (w - width).coerceAtLeast(0f))
    // y is the text baseline. Above, it sits 12px over the point but never less than textSize, so
    // pos.y=20 yields 28 and the text stays on the canvas. Below, the baseline is capped at h.
    val y = if (above) (pos.y - 12f).coerceAtLeast(paint.textSize) else (pos.y + 12f + paint.textSize).coerceAtMost(h)
    canvas.drawText(text, x, y, paint)
}
