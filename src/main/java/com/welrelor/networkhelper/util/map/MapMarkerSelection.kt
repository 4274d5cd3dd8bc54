/*
 * Highlights one map marker at a time. It swaps the marker's icon for an enlarged copy drawn on a
 * ringed circle and raises its z-index, then restores the saved icon, anchor and z-index when
 * cleared. select always clears the previous marker before saving the new one. Highlighted icons
 * are cached by source icon id, keeping at most 16 entries.
 */
package com.welrelor.networkhelper.util.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.LruCache
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker

class MapMarkerSelection(
    private val density: Float,
) {
    /**
     * Holds the marker's state from before the highlight so clear can put it back.
     */
    data class Original(
        val marker: Marker,
        val icon: BitmapDescriptor?,
        val u: Float,
        val v: Float,
        val z: Float,
    )

    private val icons = LruCache<String, BitmapDescriptor>(16)
    private var original: Original? = null

    fun select(marker: Marker) {
        // Selecting the marker that is already selected does nothing, so its already-enlarged icon
        // is never saved as the original.
        if (original?.marker == marker) return
        clear()
        val icon = marker.options.icon
        original = Original(marker, icon, marker.anchorU, marker.anchorV, marker.zIndex)
        marker.zIndex = 100f
        // A marker without a bitmap icon is only raised in z-order and keeps its look.
        val source = icon?.bitmap ?: return
        // The border is never below 2 pixels. For example, density 1.5 gives 9.
        val border = (6 * density).toInt().coerceAtLeast(2)
        val scaledWidth = (source.width * 1.15f).toInt()
        val scaledHeight = (source.height * 1.15f).toInt()
        // A cached descriptor comes from the same source icon, so its size matches the scaled
        // width and height computed above.
        val descriptor = icons.get(icon.id) ?: run {
            val bitmap = Bitmap.createBitmap(
                scaledWidth + border * 2,
                scaledHeight + border * 2,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val circle = RectF(
                border / 2f,
                border / 2f,
                bitmap.width - border / 2f,
                bitmap.height - border / 2f,
            )
            // The fill, a white ring and a coloured ring are drawn on the same oval, each inset by
            // half the border.
            paint.color = 1143839999
            canvas.drawOval(circle, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f * density
            paint.color = Color.WHITE
            canvas.drawOval(circle, paint)
            paint.strokeWidth = 2f * density
            paint.color = -15299602
            canvas.drawOval(circle, paint)
            paint.style = Paint.Style.FILL
            canvas.drawBitmap(
                source,
                null,
                RectF(
                    border.toFloat(),
                    border.toFloat(),
                    (border + scaledWidth).toFloat(),
                    (border + scaledHeight).toFloat(),
                ),
                paint,
            )
            BitmapDescriptorFactory.fromBitmap(bitmap).also { icons.put(icon.id, it) }
        }
        val original = original!!
        marker.setIcon(descriptor)
        // The anchor is recomputed so the same point of the original icon stays on the map
        // position. For example, a 100-pixel icon with a border of 9 gives 133 pixels: u 0.5 maps
        // to (9+57.5)/133 = 0.5, and v 1 maps to 124/133 ≈ 0.93.
        marker.setAnchor(
            (border + original.u * scaledWidth) / descriptor.width,
            (border + original.v * scaledHeight) / descriptor.height,
        )
    }

    fun clear() {
        original?.let { current ->
            if (!current.marker.isRemoved) {
                current.marker.hideInfoWindow()
                current.icon?.let { current.marker.setIcon(it) }
                current.marker.setAnchor(current.u, current.v)
                current.marker.zIndex = current.z
            }
        }
        original = null
    }
}
