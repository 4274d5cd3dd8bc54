/*
 * Draws a dotted line on an AMap from the current position to a selected station, with a distance
 * caption at the midpoint and a second caption near the origin. StationDistanceSelection holds
 * both points. select and updatePosition change it and call redraw, which measures the distance
 * and creates or reuses the polyline and text overlays. onCameraChanged must run on each camera
 * move, since the near label is placed in screen pixels. clear drops the station and removes every
 * overlay.
 */
package com.welrelor.networkhelper.util.map

import android.graphics.Point
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions

/**
 * caption turns a distance in meters into label text, and density scales every pixel size used
 * here.
 */
internal class StationDistancePreview(
    private val map: AMap,
    private val density: Float,
    private val caption: (Double) -> String
) {
    private val selection = StationDistanceSelection()
    private val color = 0xFF198FEC.toInt()
    private var line: Polyline? = null
    private var middleLabel: Text? = null
    private var nearLabel: Text? = null
    /**
     * Null means nothing is drawn; label then returns null, and onCameraChanged stops here.
     */
    private var distanceMeters: Double? = null

    fun select(position: LatLng) {
        selection.select(position)
        redraw()
    }

    fun updatePosition(point: LatLng?) {
        selection.updatePosition(point)
        redraw()
    }

    fun clear() {
        selection.clear()
        clearDrawing()
    }

    fun onCameraChanged() {
        val source = selection.origin ?: return
        val target = selection.station ?: return
        if (distanceMeters == null) return
        val projection = map.projection
        val sourcePoint = projection.toScreenLocation(source)
        val targetPoint = projection.toScreenLocation(target)
        val distance = kotlin.math.hypot(
            (targetPoint.x - sourcePoint.x).toDouble(),
            (targetPoint.y - sourcePoint.y).toDouble()
        )
        // When the points are under 180 density-scaled pixels apart on screen, or the distance is
        // not finite, only the near label is hidden and kept for reuse.
        if (!distance.isFinite() || distance < 180f * density) {
            nearLabel?.isVisible = false
            return
        }
        // Place the second label a fixed screen distance away from the origin along the line
        val keepPixels = 64f * density
        // With density 2, keepPixels is 128; at 400 px apart the ratio is 0.32, so the label sits
        // 128 px from the origin toward the station.
        val ratio = keepPixels / distance
        val labelPoint = Point(
            (sourcePoint.x + (targetPoint.x - sourcePoint.x) * ratio).toInt(),
            (sourcePoint.y + (targetPoint.y - sourcePoint.y) * ratio).toInt()
        )
        nearLabel = label(nearLabel, projection.fromScreenLocation(labelPoint))
    }

    val hasPosition: Boolean
        get() = selection.origin != null

    private fun redraw() {
        val origin = selection.origin
        val station = selection.station
        // Both points must also pass servingStationReference. The distance is measured between the
        // references it returns, while the line joins the raw points.
        val originRef = servingStationReference(origin?.latitude, origin?.longitude)
        val stationRef = servingStationReference(station?.latitude, station?.longitude)
        if (origin == null || station == null || originRef == null || stationRef == null) {
            clearDrawing()
            return
        }
        distanceMeters = driveDistanceMeters(
            originRef.latitude,
            originRef.longitude,
            stationRef.latitude,
            stationRef.longitude
        )
        val current = line
        if (current == null) {
            line = map.addPolyline(
                PolylineOptions()
                    .add(origin, station)
                    .color(color)
                    .width(3f * density)
                    .setDottedLine(true)
                    .zIndex(55f)
            )
        } else {
            current.setPoints(listOf(origin, station))
        }
        // The midpoint is the plain average of the coordinates, e.g. latitudes 30.0 and 30.2 give
        // 30.1.
        middleLabel = label(
            middleLabel,
            LatLng((origin.latitude + station.latitude) / 2.0, (origin.longitude + station.longitude) / 2.0)
        )
        // Moves the near label to the new endpoints without waiting for a camera move.
        onCameraChanged()
    }

    /**
     * Returns null if no distance is known. Otherwise it updates the given text in place or adds a
     * new one, so both labels always show the same caption.
     */
    private fun label(current: Text?, position: LatLng): Text? {
        val meters = distanceMeters ?: return null
        val text = caption(meters)
        return if (current != null) {
            current.position = position
            current.text = text
            current.isVisible = true
            current
        } else {
            map.addText(
                TextOptions()
                    .position(position)
                    .text(text)
                    .fontColor(color)
                    .backgroundColor(0xEFFFFFFF.toInt())
                    .fontSize(26)
                    .zIndex(56f)
            )
        }
    }

    /**
     * Clearing distanceMeters makes onCameraChanged do nothing until the next valid redraw.
     */
    private fun clearDrawing() {
        line?.remove()
        line = null
        middleLabel?.remove()
        middleLabel = null
        nearLabel?.remove()
        nearLabel = null
        distanceMeters = null
    }
}
