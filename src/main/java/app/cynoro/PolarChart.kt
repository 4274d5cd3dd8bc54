/*
 * Renders a twelve-sector polar plot onto the DrawingScope passed to invoke, in a fixed order:
 * three concentric rings, four drawNeedle and drawAngleLabel calls at 0, 90, 180 and 270 degrees,
 * per-sector spokes, two closed polygons, value text for sectors in activeIndices, then the needle
 * and a centre dot. Every point is a Long with the Float bits of x in the upper and y in the lower
 * 32 bits, built inline and read back with Float.fromBits. The first loop fills outerPoints from
 * signalLevels and innerPoints from snrLevels, and every later stage reads those two arrays.
 * labelPaint is shared, and this call overwrites its text size.
 */
package app.cynoro

import a2.PackedOffset
import android.graphics.Paint
import b2.CanvasInterop
import b2.ColorBuilder
import b2.ColorOps
import b2.PathFactory
import d2.DrawingScope
import d2.StrokeSpec
import kotlin.math.cos
import kotlin.math.sin
import vg.UnaryFunction
import xg.RangeMath

/**
 * Draws a polar chart of twelve sectors: reference rings with labels, the signal level
 * and SNR polygons, the values of the active sectors and a needle.
 */
class PolarChart(
    @JvmField val ringColor: Long,
    @JvmField val signalLevels: Map<Int, Int>,
    @JvmField val snrLevels: Map<Int, Float>,
    @JvmField val activeIndices: Set<Int>,
    @JvmField val selectedIndex: Int,
    @JvmField val lineColor: Long,
    @JvmField val labelPaint: Paint,
    @JvmField val northLabel: String,
    @JvmField val eastLabel: String,
    @JvmField val southLabel: String,
    @JvmField val westLabel: String,
    @JvmField val primaryFill: Long,
    @JvmField val primaryStroke: Long,
    @JvmField val secondaryFill: Long,
    @JvmField val secondaryStroke: Long,
    @JvmField val needleAngle: Float,
    @JvmField val needleColor: Long
) : UnaryFunction {

    override fun invoke(p1: Any?): Any? {
        val canvas = p1 as DrawingScope
        // canvas.size is packed the same way as points, so the upper 32 bits hold the width and
        // the lower 32 bits the height.
        val w = Float.fromBits((canvas.size shr 32).toInt())
        val h = Float.fromBits((canvas.size and 4294967295L).toInt())
        val cx = w / 2f
        val cy = h / 2f
        // The radius is 42% of the shorter side, so 1000x800 gives 336, and barRadius caps SNR
        // spokes at 55% of that, 184.8.
        val radius = Math.min(w, h) * 0.42f
        val barRadius = radius * 0.55f
        // Points are packed as the x bits in the upper and the y bits in the lower 32 bits.
        DrawingScope.drawCircle(canvas, ringColor, radius,
            (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L),
            StrokeSpec(2f, 0f, 0, 0, 30), 104)
        // The rings at 100%, 66% and 33% of radius share one colour and stroke, so with the 0..1
        // mapping below they mark thirds of the signal range.
        DrawingScope.drawCircle(canvas, ringColor, radius * 0.66f,
            (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L),
            StrokeSpec(2f, 0f, 0, 0, 30), 104)
        DrawingScope.drawCircle(canvas, ringColor, radius * 0.33f,
            (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L),
            StrokeSpec(2f, 0f, 0, 0, 30), 104)
        // For radius 336, the value 33.6 is clamped to 26; for radius 100, the value 10 is raised
        // to 14.
        val outerTicks = RangeMath.clamp(radius * 0.10f, 14f, 26f)
        val labelRadius = RangeMath.clamp(radius * 0.14f, 18f, 34f)
        CynoRoUi.drawNeedle(cx, radius, cy, outerTicks, canvas, ringColor, 0f)
        CynoRoUi.drawNeedle(cx, radius, cy, outerTicks, canvas, ringColor, 90f)
        CynoRoUi.drawNeedle(cx, radius, cy, outerTicks, canvas, ringColor, 180f)
        CynoRoUi.drawNeedle(cx, radius, cy, outerTicks, canvas, ringColor, 270f)
        // Label size follows the shorter side: 800 gives 32, which is clamped to 28.
        val labelSize = RangeMath.clamp(Math.min(w, h) * 0.04f, 18f, 28f)
        labelPaint.setTextSize(labelSize)
        CynoRoUi.drawAngleLabel(cx, radius, labelRadius, cy, labelPaint, canvas, northLabel, 0f)
        CynoRoUi.drawAngleLabel(cx, radius, labelRadius, cy, labelPaint, canvas, eastLabel, 90f)
        CynoRoUi.drawAngleLabel(cx, radius, labelRadius, cy, labelPaint, canvas, southLabel, 180f)
        CynoRoUi.drawAngleLabel(cx, radius, labelRadius, cy, labelPaint, canvas, westLabel, 270f)
        // Indexed by sector 0..11: outerPoints hold signal positions and innerPoints hold SNR
        // positions.
        val outerPoints = LongArray(12)
        val innerPoints = LongArray(12)
        var i = 0
        while (i < 12) {
            // Sector i lies i*30 degrees clockwise from the top: i=0 gives -90 degrees, pointing
            // up because screen y grows downward, and i=3 gives 0, pointing right.
            val angle = Math.toRadians((i * 30f - 90f).toDouble())
            val signal = signalLevels[i]
            val snr = snrLevels[i]
            // Signal level -140..-70 and SNR -10..30 are mapped to 0..1
            val rssiNorm = if (signal == null) 0f else RangeMath.clamp((RangeMath.clamp(signal.toFloat(), -140f, -70f) + 140f) / 70f, 0f, 1f)
            // A missing SNR gives length 0, so the point falls on the centre; an SNR of 5 maps to
            // 15/40 = 0.375 of barRadius.
            val barLength = barRadius * (if (snr == null) 0f else RangeMath.clamp((RangeMath.clamp(snr, -10f, 30f) + 10f) / 40f, 0f, 1f))
            // A signal of -100 maps to 40/70 ≈ 0.571, so the point lies at 57% of radius; a
            // missing signal puts it on the centre.
            val rx = rssiNorm * radius
            val ox = cx + (cos(angle) * rx).toFloat()
            val oy = cy + (sin(angle) * rx).toFloat()
            outerPoints[i] = (ox.toRawBits().toLong() shl 32) or (oy.toRawBits().toLong() and 4294967295L)
            val rx2 = barLength
            val ox2 = cx + (cos(angle) * rx2).toFloat()
            val oy2 = cy + (sin(angle) * rx2).toFloat()
            innerPoints[i] = (ox2.toRawBits().toLong() shl 32) or (oy2.toRawBits().toLong() and 4294967295L)
            i++
        }
        var j = 0
        while (j < 12) {
            val isActive = activeIndices.contains(j)
            val isSelected = j == selectedIndex
            val sig = signalLevels[j]
            // The bands are half-open: -115 itself falls into the second band, -90 into the third,
            // and -85 or higher into the last.
            val signalColor = when {
                sig == null -> ColorOps.NONE
                sig < -115 -> ColorBuilder.fromArgb(0xFFC62828)
                sig < -95 -> ColorBuilder.fromArgb(0xFFEF6C00)
                sig < -85 -> ColorBuilder.fromArgb(0xFFF9A825)
                else -> ColorBuilder.fromArgb(0xFF2E7D32)
            }
            // Active sectors get an almost opaque 11 px spoke and the others a faint 6 px spoke,
            // running from the centre to the signal point.
            DrawingScope.drawLine(canvas, ColorOps.withAlpha(signalColor, if (isActive) 0.95f else 0.3f),
                (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L), outerPoints[j],
                if (isActive) 11f else 6f, 1, 480)
            val snrVal = snrLevels[j]
            // SNR uses three half-open bands: below 0, below 10, and 10 upward.
            val snrColor = when {
                snrVal == null -> ColorOps.NONE
                snrVal < 0f -> ColorBuilder.fromArgb(0xFFC62828)
                snrVal < 10f -> ColorBuilder.fromArgb(0xFFF9A825)
                else -> ColorBuilder.fromArgb(0xFF2E7D32)
            }
            DrawingScope.drawLine(canvas, ColorOps.withAlpha(snrColor, if (isActive) 0.92f else 0.26f),
                (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L), innerPoints[j],
                if (isActive) 8f else 4.5f, 1, 480)
            if (isSelected) {
                // Marker on the outer ring in the direction of the selected sector
                val d = PackedOffset.minus(outerPoints[j], (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L))
                val dx = Float.fromBits((d shr 32).toInt())
                val dy = Float.fromBits((d and 4294967295L).toInt())
                // With a missing signal the offset is zero, and coercing len to 1 keeps the
                // division finite, so ux and uy become 0 and the marker shrinks to the centre.
                val len = kotlin.math.sqrt((dx * dx + dy * dy).toDouble()).toFloat().coerceAtLeast(1f)
                val ux = dx / len
                val uy = dy / len
                // The tick spans 82% to 98% of radius and takes only its direction from the signal
                // point.
                val sx = cx + ux * radius * 0.82f
                val sy = cy + uy * radius * 0.82f
                val ex = cx + ux * radius * 0.98f
                val ey = cy + uy * radius * 0.98f
                DrawingScope.drawLine(canvas, lineColor, (sx.toRawBits().toLong() shl 32) or (sy.toRawBits().toLong() and 4294967295L),
                    (ex.toRawBits().toLong() shl 32) or (ey.toRawBits().toLong() and 4294967295L), 5f, 1, 480)
            }
            j++
        }
        // All twelve signal points, active or not, are joined into one closed polygon, which is
        // filled and then stroked.
        val activeRing = PathFactory.create()
        val firstOuter = outerPoints[0]
        activeRing.moveTo(Float.fromBits((firstOuter shr 32).toInt()), Float.fromBits((firstOuter and 4294967295L).toInt()))
        for (idx in 1..11) {
            val curOuter = outerPoints[idx]
            activeRing.lineTo(Float.fromBits((curOuter shr 32).toInt()), Float.fromBits((curOuter and 4294967295L).toInt()))
        }
        activeRing.androidPath.close()
        DrawingScope.drawPath(canvas, activeRing, primaryFill, null, 60)
        DrawingScope.drawPath(canvas, activeRing, primaryStroke, StrokeSpec(4f, 0f, 1, 1, 18), 52)
        // The SNR points form the second closed polygon, drawn after the first so it lies on top.
        val inactiveRing = PathFactory.create()
        val firstInner = innerPoints[0]
        inactiveRing.moveTo(Float.fromBits((firstInner shr 32).toInt()), Float.fromBits((firstInner and 4294967295L).toInt()))
        for (idx in 1..11) {
            val curInner = innerPoints[idx]
            inactiveRing.lineTo(Float.fromBits((curInner shr 32).toInt()), Float.fromBits((curInner and 4294967295L).toInt()))
        }
        inactiveRing.androidPath.close()
        DrawingScope.drawPath(canvas, inactiveRing, secondaryFill, null, 60)
        DrawingScope.drawPath(canvas, inactiveRing, secondaryStroke, StrokeSpec(3f, 0f, 1, 1, 18), 52)
        for (k in 0..11) {
            if (activeIndices.contains(k)) {
                // Missing values print as "--", and SNR is truncated toward zero, so 5.7 shows as
                // 5 and -3.9 as -3, giving for example "-100 / 5".
                val sig2 = signalLevels[k] ?: "--"
                val snr2 = snrLevels[k]?.toInt() ?: "--"
                val textStr = "$sig2 / $snr2"
                val innerPt = innerPoints[k]
                val outerPt = outerPoints[k]
                val midX = (Float.fromBits((innerPt shr 32).toInt()) + Float.fromBits((outerPt shr 32).toInt())) / 2f
                val midY = (Float.fromBits((innerPt and 4294967295L).toInt()) + Float.fromBits((outerPt and 4294967295L).toInt())) / 2f
                // This text is smaller than the direction labels: a shorter side of 800 gives
                // 27.2, which is clamped to 26.
                labelPaint.setTextSize(RangeMath.clamp(Math.min(w, h) * 0.034f, 16f, 26f))
                // The text is centred between the SNR and signal points, and its baseline is moved
                // down by 35% of the text size.
                CanvasInterop.nativeCanvas(canvas.drawContext.canvas).drawText(textStr, midX,
                    midY + labelPaint.getTextSize() * 0.35f, labelPaint)
            }
        }
        // needleAngle uses the same convention as the sectors, where 0 points up and 90 points
        // right; the needle reaches 98% of radius.
        val needleRad = Math.toRadians((needleAngle - 90f).toDouble())
        val nx1 = cx + (cos(needleRad) * (radius * 0.98f)).toFloat()
        val ny1 = cy + (sin(needleRad) * (radius * 0.98f)).toFloat()
        val nStart = (cx.toRawBits().toLong() shl 32) or (cy.toRawBits().toLong() and 4294967295L)
        DrawingScope.drawLine(canvas, needleColor, nStart, (nx1.toRawBits().toLong() shl 32) or (ny1.toRawBits().toLong() and 4294967295L), 4f, 1, 480)
        val centerDot = cx.toRawBits().toLong()
        // The centre is packed with the operands swapped, and the dot is drawn last so it covers
        // the spoke ends.
        DrawingScope.drawCircle(canvas, ringColor, 6f, (cy.toRawBits().toLong() and 4294967295L) or (centerDot shl 32), null, 120)
        return Unit
    }
}
