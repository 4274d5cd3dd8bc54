/*
 * Tracks course from successive location fixes, keeping the last accepted fix, a bearing and a
 * moving flag. Out-of-order or non-finite fixes change nothing. Otherwise a reported heading wins
 * when speed is at least 1.5; failing that, a bearing is computed between fixes far enough apart.
 */
package com.welrelor.networkhelper.util.map

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class DriveCourse {
    data class Fix(val time: Long, val lat: Double, val lng: Double, val accuracy: Double)

    private var previous: Fix? = null

    var bearing: Double? = null
        private set

    var isMoving: Boolean = false
        private set

    fun update(
        time: Long,
        lat: Double,
        lng: Double,
        accuracy: Double,
        speed: Double?,
        heading: Double?,
        trackMotion: Boolean,
    ): Double? {
        if (!lat.isFinite() || !lng.isFinite() || !accuracy.isFinite()) return bearing
        val last = previous
        if (last != null && time <= last.time) return bearing
        if (trackMotion) {
            isMoving = when {
                // A finite reported speed decides alone; otherwise, for example, 20 m in 4000 ms
                // with accuracies 5 and 6 clears max(5, 11) and gives 5 m/s, so the fix counts as
                // moving.
                speed != null && speed.isFinite() -> speed >= 1.5
                last != null -> {
                    val dt = time - last.time
                    dt in 1..10_000 &&
                        driveDistanceMeters(last.lat, last.lng, lat, lng) >= max(
                        5.0,
                        last.accuracy + accuracy,
                    ) &&
                        driveDistanceMeters(last.lat, last.lng, lat, lng) / ((time - last.time) / 1000.0) >=
                        1.5
                }
                else -> false
            }
        }
        if (
            trackMotion &&
            speed != null &&
            speed >= 1.5 &&
            heading != null &&
            heading.isFinite()
        ) {
            bearing = driveNormalizeAngle(heading)
            previous = Fix(time, lat, lng, accuracy)
        } else if (last == null) {
            previous = Fix(time, lat, lng, accuracy)
        } else if (time - last.time > 10_000) {
            previous = Fix(time, lat, lng, accuracy)
        } else if (
            trackMotion &&
            driveDistanceMeters(last.lat, last.lng, lat, lng) >= max(5.0, last.accuracy + accuracy)
        ) {
            // Initial great-circle bearing from the previous fix to this one.
            val lat1 = Math.toRadians(last.lat)
            val lat2 = Math.toRadians(lat)
            val deltaLng = Math.toRadians(lng - last.lng)
            val y = sin(deltaLng) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLng)
            bearing = driveNormalizeAngle(Math.toDegrees(atan2(y, x)))
            previous = Fix(time, lat, lng, accuracy)
        }
        // Moves under the threshold keep the older fix, so small steps add up until they clear it.
        return bearing
    }
}
