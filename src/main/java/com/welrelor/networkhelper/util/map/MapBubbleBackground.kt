/*
 * Draws a speech-bubble background: a rounded rectangle with a small triangular pointer centred on
 * its bottom edge, filled first and then outlined. The path and paint are reused on every draw,
 * and the dark flag picks between two colour pairs. All sizes scale with the density passed in.
 */
package com.welrelor.networkhelper.util.map

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

class MapBubbleBackground(
    private val density: Float,
    private val dark: Boolean,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    override fun draw(canvas: Canvas) {
        // The pointer height also sets its half-width, so the triangle base is twice this value.
        val arrow = 9f * density
        val radius = 12f * density
        // The body is inset by one density unit on the top and sides so the stroke stays inside
        // the bounds, and it stops the pointer height above the bottom. For example, density 2
        // with bounds 0..100 high gives a body bottom of 82 and a pointer tip at 98.
        val body = RectF(bounds.left + density, bounds.top + density, bounds.right - density, bounds.bottom - arrow)
        val centerX = body.centerX()
        path.reset()
        path.moveTo(body.left + radius, body.top)
        path.lineTo(body.right - radius, body.top)
        // Each quadTo uses the body's corner as its control point, which rounds the corner over
        // the radius length.
        path.quadTo(body.right, body.top, body.right, body.top + radius)
        path.lineTo(body.right, body.bottom - radius)
        path.quadTo(body.right, body.bottom, body.right - radius, body.bottom)
        // The bottom edge is broken to add the pointer, which runs from centre plus arrow, down to
        // the tip, and back to centre minus arrow.
        path.lineTo(centerX + arrow, body.bottom)
        path.lineTo(centerX, bounds.bottom - density)
        path.lineTo(centerX - arrow, body.bottom)
        path.lineTo(body.left + radius, body.bottom)
        path.quadTo(body.left, body.bottom, body.left, body.bottom - radius)
        path.lineTo(body.left, body.top + radius)
        path.quadTo(body.left, body.top, body.left + radius, body.top)
        path.close()
        paint.style = Paint.Style.FILL
        // The fill and outline use different colour constants for the dark and light variants.
        paint.color = if (dark) -434625743 else -419430401
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = density
        paint.color = if (dark) -1435452929 else -1440381738
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * The bubble is reported as translucent because its rounded corners and the area beside the
     * pointer leave pixels unpainted.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = android.graphics.PixelFormat.TRANSLUCENT
}
