/*
 * Draws a Wi-Fi channel chart in which each network is a filled arch centred on its channel, with
 * height set by signal level and width by channel width, over a labelled channel axis.
 * ChannelGraph first picks which channels form the axis. channelX then turns a channel into an x
 * position for the grid, the ticks and the arches. While drawing arches, it collects a LabelAnchor
 * per network, so that the names can be drawn afterwards on top of every arch. Everything is
 * recomputed on each invoke from the constructor values, and nothing is kept between draws.
 */
package app.ui.ping

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * Implements (DrawScope) -> Unit, so an instance can be passed wherever a draw lambda is expected.
 * Both Paint objects are created anew on every call.
 */
class ChannelGraph(
    val networks: List<WifiNetwork>,
    val band: WifiBand,
    val lineColor: Color,
    val hideLabels: Boolean,
    val textColor: Color,
    val baseColor: Color,
    val shadowColor: Int,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val allChannels = band.channels
            // With no networks, the whole band is shown. Otherwise the axis is narrowed around the
            // channels in use.
            val channels = if (networks.isEmpty()) {
                allChannels
            } else {
                // Channels in use, ordered by their position within the band
                val present = networks.map { it.channel }.distinct().sortedBy { allChannels.indexOf(it) }
                if (present.isEmpty()) {
                    allChannels
                } else if (band != WifiBand.BAND_24) {
                    val start = allChannels.indexOf(present.first()).let { if (it >= 0) it else 0 }
                    // If the last present channel is not in the band, or lies before start, the
                    // window shrinks to the single start channel instead of making an invalid
                    // subList.
                    val endRaw = allChannels.indexOf(present.last()).let { if (it >= start) it else start }
                    val list = ArrayList(allChannels.subList(start, endRaw + 1))
                    var left = start - 1
                    var right = endRaw + 1
                    // Widen the window on both sides until at least 6 channels are shown
                    while (list.size < 6 && (left >= 0 || right < allChannels.size)) {
                        if (left >= 0) {
                            list.add(0, allChannels[left])
                            left -= 1
                        }
                        if (list.size >= 6) break
                        if (right < allChannels.size) {
                            list.add(allChannels[right])
                            right += 1
                        }
                    }
                    list
                } else {
                    // The 2.4 GHz band uses a plain numeric range one channel beyond each end,
                    // clamped to 1..14. For example, present 6 and 11 give 5..12.
                    val min = (present.first() - 1).coerceAtLeast(1)
                    val max = (present.last() + 1).coerceAtMost(14)
                    (min..max).toList()
                }
            }
            // Maps each axis channel to its position, which channelX uses for evenly spaced x.
            val channelIndex: Map<Int, Int> = channels.withIndex().associateBy({ it.value }, { it.index })

            val width = size.width
            val height = size.height
            val leftPad = 8.dp.toPx()
            val rightPad = 8.dp.toPx()
            val topPad = 10.dp.toPx()
            val bottomPad = 20.dp.toPx()
            val right = width - rightPad
            val baseline = height - bottomPad
            // Clamped to at least 1 px, so a view smaller than its padding does not get a negative
            // or zero plot size.
            val plotWidth = (right - leftPad).coerceAtLeast(1f)
            val plotHeight = (baseline - topPad).coerceAtLeast(1f)

            drawLine(lineColor, Offset(leftPad, baseline), Offset(right, baseline), strokeWidth = 1.5f)
            // Faint vertical grid line for every channel
            for (channel in channels) {
                val x = channelX(channelIndex, channels, leftPad, plotWidth, channel)
                drawLine(lineColor.copy(alpha = 0.1f), Offset(x, topPad), Offset(x, baseline), strokeWidth = 1f)
            }

            // At most 8 axis labels, spread evenly over the channel list
            val axisChannels = if (channels.size <= 8) {
                channels
            } else {
                // For example, 20 channels (lastIndex 19) give indices 0, 2, 5, 8, 10, 13, 16 and
                // 19, always keeping both ends.
                val lastIndex = channels.lastIndex
                (0 until 8).map { channels[(it.toFloat() * lastIndex / 7).toInt().coerceIn(0, lastIndex)] }.distinct()
            }

            val axisPaint = Paint()
            axisPaint.isAntiAlias = true
            axisPaint.color = textColor.toArgb()
            // The text size is in raw pixels, unlike the dp-based paddings, so it does not scale
            // with screen density.
            axisPaint.textSize = 22f
            axisPaint.textAlign = Paint.Align.CENTER
            for (channel in axisChannels) {
                val x = channelX(channelIndex, channels, leftPad, plotWidth, channel)
                // Ticks reach 6 dp below the baseline, and the number sits 2 dp above the bottom
                // edge, inside the 20 dp bottom padding.
                val tickEnd = 6.dp.toPx() + baseline
                drawLine(lineColor, Offset(x, baseline), Offset(x, tickEnd), strokeWidth = 1f)
                drawContext.canvas.nativeCanvas.drawText(channel.toString(), x, height - 2.dp.toPx(), axisPaint)
            }

            val anchors = ArrayList<LabelAnchor>()
            networks.forEachIndexed { index, network ->
                val channel = network.channel
                val level = network.level
                val x = channelX(channelIndex, channels, leftPad, plotWidth, channel)
                // Signal level mapped from -95..-30 dBm onto the plot height
                val peakY = baseline - (level.coerceIn(-95, -30) + 95f) / 65f * plotHeight
                // Pixel distance between adjacent axis channels. The max guard keeps a one-channel
                // axis from dividing by zero.
                val step = plotWidth / max(channels.size - 1, 1)
                val channelWidth = (network.channelWidth ?: 20).coerceAtLeast(20)
                val widthFactor = (channelWidth / 20f).coerceAtLeast(1f)
                // A missing or narrower width counts as 20 MHz. For example, 20 MHz gives
                // half-width 0.52 step, and 80 MHz gives 2.08 steps, so wide channels visibly
                // overlap neighbours. There is never less than 8 dp.
                val halfWidth = (widthFactor * step * 0.52f).coerceAtLeast(8.dp.toPx())

                val path = Path()
                path.moveTo(x - halfWidth, baseline)
                // peakY is only the control point. A quadratic curve's apex lies halfway between
                // the baseline and peakY, so the drawn arch is half as tall as the mapped level.
                path.quadraticBezierTo(x, peakY, halfWidth + x, baseline)
                // Closing adds a straight edge back along the baseline, so the fill is bounded.
                path.close()

                val strength = ((level + 95f) / 65f).coerceIn(0f, 1f)
                // Cycles through 0, 0.12 … 0.60 for indices 0–5, so the first network uses
                // baseColor unchanged and later ones shift toward the green accent.
                val tintShift = (index % 6) * 0.12f
                val accent = Color(0xFF16A34A)
                val t = tintShift.coerceIn(0f, 1f)
                // Linear blend of each channel from baseColor toward accent by t.
                val tint = Color(
                    red = (accent.red - baseColor.red) * t + baseColor.red,
                    green = (accent.green - baseColor.green) * t + baseColor.green,
                    blue = (accent.blue - baseColor.blue) * t + baseColor.blue,
                    alpha = (accent.alpha - baseColor.alpha) * t + baseColor.alpha,
                )
                // The fill alpha runs from 0.12 at the weakest signal to 0.40 at the strongest.
                // The stroke below runs from 0.55 to 0.90.
                val fillColor = tint.copy(alpha = (0.28f * strength + 0.12f).coerceIn(0.12f, 0.42f))
                val strokeColor = tint.copy(alpha = (0.35f * strength + 0.55f).coerceIn(0.5f, 0.95f))
                drawPath(path, fillColor)
                drawPath(path, strokeColor, style = Stroke(width = 2.8f, cap = StrokeCap.Round))
                // Arches are drawn in list order, so later networks cover earlier ones. The anchor
                // keeps the control-point y, above the visible apex.
                anchors.add(LabelAnchor(network, x, peakY, strokeColor))
            }

            if (!hideLabels) {
                val labelPaint = Paint()
                labelPaint.isAntiAlias = true
                labelPaint.textSize = 20f
                labelPaint.textAlign = Paint.Align.CENTER
                // A soft shadow in shadowColor around each name keeps it readable over the arches.
                labelPaint.setShadowLayer(2.5f, 0f, 0f, shadowColor)
                // Sorting by x makes index count from left to right, so networks on the same or
                // adjacent channels fall on different stagger rows.
                anchors.sortedBy { it.x }.forEachIndexed { index, anchor ->
                    var name = anchor.sample.ssid.trim().toString()
                    if (name.isEmpty()) {
                        name = "<hidden>"
                    }
                    // For example, a 20-character name becomes its first 13 characters plus an
                    // ellipsis, 14 in all.
                    if (name.length > 14) {
                        name = name.take(13) + "\u2026"
                    }
                    // Keeps the centred text 4 dp inside the plot edges.
                    val labelX = anchor.x.coerceIn(4.dp.toPx() + leftPad, right - 4.dp.toPx())
                    val peakLabelY = (anchor.y - 8.dp.toPx()).coerceAtLeast(12.dp.toPx() + topPad)
                    // Stagger neighbouring labels over three rows
                    val labelY = (peakLabelY - 10.dp.toPx() * (index % 3)).coerceAtLeast(12.dp.toPx() + topPad)
                    labelPaint.color = anchor.color.copy(alpha = 0.95f).toArgb()
                    drawContext.canvas.nativeCanvas.drawText(name, labelX, labelY, labelPaint)
                }
            }
        }
    }
}

/**
 * The x of [channel]: channels sit evenly spaced across the plot, the first at [leftPad]. A channel
 * not on the axis takes the place of the first axis channel above it (the last when none is).
 */
fun channelX(channelIndex: Map<Int, Int>, channels: List<Int>, leftPad: Float, plotWidth: Float, channel: Int): Float {
    val index = channelIndex[channel] ?: channels.indexOfFirst { it >= channel }.let { if (it < 0) channels.lastIndex else it }
    // For example, axis [a, b, c, d] with leftPad 8 and plotWidth 300 puts the third channel at 8
    // + 300·2/3 = 208. A single-channel axis puts it at leftPad.
    return leftPad + plotWidth * index / max(channels.size - 1, 1)
}
