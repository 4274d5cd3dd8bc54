/*
 * Estimates latitude, longitude, speed and heading from GPS fixes and, for a bounded time after
 * fixes stop, from east/north acceleration and yaw-rate samples. onGps validates each fix, anchors
 * the estimate to it and, when motion samples cover the gap between two moving fixes, learns
 * sensor biases. onMotion buffers about ten seconds of samples and integrates each new one once
 * heading is aligned to a fix. reading returns the fix itself for three seconds, then either an
 * estimate with growing uncertainty or NO_FIX with the first failed guard as reason. Timestamps
 * must increase per source, because older or equal ones are dropped.
 */
package com.welrelor.networkhelper.util.map

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/**
 * Estimates horizontal position from motion sensors while GPS is absent.
 */
class DeadReckoningEngine {
    enum class Mode { GPS, ESTIMATED, NO_FIX }
    /**
     * Calibration moves to COLLECTING once a moving fix aligns heading, and to READY after at
     * least 3 seconds of accepted bias windows.
     */
    enum class Calibration { FIX_REQUIRED, COLLECTING, READY }

    /**
     * For NO_FIX only mode, outage and reason are filled; measuredAtMillis is the fix time in GPS
     * mode and the last integrated time in ESTIMATED mode.
     */
    data class Reading(
        val mode: Mode,
        val lat: Double? = null,
        val lng: Double? = null,
        val speedMps: Double? = null,
        val bearing: Double? = null,
        val uncertaintyMeters: Double? = null,
        val outageMillis: Long = 0L,
        val measuredAtMillis: Long = -1L,
        val reason: String = "ok"
    )

    /**
     * Any change, on or off, clears sensor state, so calibration starts again from FIX_REQUIRED.
     */
    var enabled: Boolean = false
        set(value) { if (field != value) { field = value; resetSensors() } }

    private var sensorsReliable: Boolean = true

    /**
     * Stored values are clamped to 1 to 30 minutes; for example, setting 5_000 stores 60_000.
     */
    var maxOutageMs: Long = DEFAULT_OUTAGE_MS
        set(value) { field = value.coerceIn(60_000L, 1_800_000L) }

    var calibration: Calibration = Calibration.FIX_REQUIRED
        private set

    /**
     * One sensor interval from..to in milliseconds; turn is in degrees per second, and east and
     * north are the acceleration terms integrated below.
     */
    data class Motion(val from: Long, val to: Long, val east: Double, val north: Double, val turn: Double)
    private val motions = ArrayDeque<Motion>()

    /**
     * fixAt of -1 means no fix has been accepted; fix* holds the last accepted fix, while lat,
     * lng, speed and heading are the running estimate and positionAt is its time.
     */
    private var fixAt = -1L
    private var fixLat = 0.0
    private var fixLng = 0.0
    private var fixSpeed: Double? = null
    private var fixBearing: Double? = null
    private var fixAccuracy = 0.0
    private var sensorAt = -1L
    private var positionAt = -1L
    private var lat = 0.0
    private var lng = 0.0
    private var speed = 0.0
    private var heading = 0.0
    private var headingAligned = false
    private var learnedSeconds = 0.0
    private var eastBias = 0.0
    private var northBias = 0.0
    private var turnBias = 0.0
    private var filteredAcceleration = 0.0

    /**
     * Marks sensor samples as reliable or not.  Losing reliability invalidates
     * heading and learned biases before further samples are accepted.
     */
    fun sensorReliability(sensorsReliable: Boolean) {
        // Sensors are reset only on the change from reliable to unreliable, so repeated false
        // calls do not clear them again.
        if (this.sensorsReliable && !sensorsReliable) resetSensors()
        this.sensorsReliable = sensorsReliable
    }

    /**
     * Returns false and changes nothing when a fix fails validation; for example, accuracy 40 or a
     * timestamp not newer than the last fix is rejected.
     */
    fun onGps(atMillis: Long, lat: Double, lng: Double, speedMps: Double?, bearing: Double?, accuracy: Double): Boolean {
        // Do not turn a missing speed into 0 m/s; derive speed and course from
        // observed position movement only when displacement clearly exceeds
        // both error circles.
        if (!lat.isFinite() || !lng.isFinite() ||
            abs(lat) > 90.0 || abs(lng) > 180.0 || !accuracy.isFinite() ||
            accuracy !in 0.0..35.0 || atMillis <= fixAt) return false
        if (speedMps != null && (!speedMps.isFinite() || speedMps !in 0.0..75.0)) return false

        val previousFixAt = fixAt
        val dt = atMillis - previousFixAt
        val previousLat = fixLat
        val previousLng = fixLng
        val observedDistance = if (previousFixAt >= 0L) driveDistanceMeters(previousLat, previousLng, lat, lng) else 0.0
        // Rejects jumps beyond 100 m/s plus both error circles plus 20 m; for a 2 s gap with
        // accuracies 5 and 10, the limit is 235 m.
        if (previousFixAt >= 0L && observedDistance > 100.0 * (dt / 1000.0) + accuracy + fixAccuracy + 20.0) return false

        // For example, 30 m covered in 2 s with accuracies 5 and 5 yields 15 m/s, capped at 75.
        val usableSpeed = speedMps ?: if (previousFixAt >= 0L && dt in 500L..5000L && observedDistance > accuracy + fixAccuracy)
            (observedDistance / (dt / 1000.0)).coerceAtMost(75.0) else null
        val usableBearing = bearing?.takeIf { it.isFinite() }?.normalize()
            ?: if (previousFixAt >= 0L && dt in 500L..5000L && observedDistance > maxOf(5.0, accuracy + fixAccuracy))
                courseBetween(previousLat, previousLng, lat, lng) else null
        // The latest sensor sample must be at most 300 ms older than the fix, or up to 3 s newer.
        val baselineTurn = enabled && sensorsReliable && sensorAt >= 0L && sensorAt - atMillis in -300L..3_000L
        if (baselineTurn && usableSpeed != null && usableBearing != null && usableSpeed >= 2.0) {
            // Biases are learned only when two consecutive moving fixes, both at 2 m/s or more,
            // are 0.5 to 3 s apart.
            if (previousFixAt >= 0L && dt in 500L..3_000L && fixSpeed != null && fixBearing != null && fixSpeed!! >= 2.0) {
                learnBiases(previousFixAt, atMillis, fixSpeed!!, fixBearing!!, usableSpeed, usableBearing)
            }
            headingAligned = true
            calibration = if (learnedSeconds >= 3.0) Calibration.READY else Calibration.COLLECTING
        } else if (!baselineTurn || atMillis - fixAt > 3_000L) {
            headingAligned = false
            learnedSeconds = 0.0
            calibration = Calibration.FIX_REQUIRED
        }

        fixAt = atMillis; fixLat = lat; fixLng = lng; fixSpeed = usableSpeed; fixBearing = usableBearing
        fixAccuracy = accuracy; this.lat = lat; this.lng = lng; speed = usableSpeed ?: 0.0
        // Bearings at under 2 m/s are ignored, so the estimate keeps its previous heading.
        if (usableBearing != null && speed >= 2.0) heading = usableBearing
        filteredAcceleration = 0.0
        positionAt = atMillis

        if (headingAligned) {
            // Replays buffered samples that end after the fix, each clipped to start at the fix,
            // so sensor data that arrived ahead of the fix is not lost.
            motions.filter { it.to > atMillis }.forEach { integrate(it, maxOf(it.from, atMillis)) }
        }
        return true
    }

    fun onMotion(atMillis: Long, east: Double, north: Double, yawRateDegreesPerSecond: Double) {
        if (!east.isFinite() || !north.isFinite() || !yawRateDegreesPerSecond.isFinite()) return
        val from = sensorAt
        if (atMillis <= from) return
        sensorAt = atMillis
        // The first sample only sets the time base.
        if (from < 0L) return
        val dt = atMillis - from
        // A gap over 1 s, an acceleration magnitude over 30 or a yaw rate over 120 deg/s resets
        // the sensors, and this sample becomes the new time base.
        if (dt > 1_000L || hypot(east, north) > 30.0 || abs(yawRateDegreesPerSecond) > 120.0) {
            // Relative headings are not connected across a gap or an
            // implausible sample, so start over.
            resetSensors()
            sensorAt = atMillis
            return
        }
        val motion = Motion(from, atMillis, east, north, yawRateDegreesPerSecond)
        motions.addLast(motion)
        // The 10 s buffer feeds both learnBiases and the replay in onGps.
        while (motions.isNotEmpty() && motions.first().to < atMillis - 10_000L) motions.removeFirst()
        if (!enabled || !sensorsReliable || !headingAligned || fixAt < 0L) return
        val outage = atMillis - fixAt
        // Samples beyond the outage limit are still buffered but no longer move the estimate.
        if (outage !in 0..maxOutageMs) return
        // Starting at positionAt keeps time already integrated by a replay from being counted
        // twice.
        integrate(motion, maxOf(from, positionAt))
    }

    fun reading(atMillis: Long): Reading {
        // reading has a side effect: more than 1 s without a sample clears the sensor state.
        val staleImu = sensorAt >= 0L && atMillis - sensorAt > 1_000L
        if (staleImu) resetSensors()
        if (fixAt < 0L) return Reading(Mode.NO_FIX, reason = "no_gps_anchor")
        val age = atMillis - fixAt
        if (age in 0..3_000L) return Reading(Mode.GPS, fixLat, fixLng, fixSpeed, fixBearing, fixAccuracy, age, fixAt)
        // The first matching guard gives the reason; staleImu comes before the calibration check
        // because the reset above has just set calibration to FIX_REQUIRED.
        val unsafeReason = when {
            !enabled -> "inertial_disabled"
            !sensorsReliable -> "sensors_unreliable"
            staleImu -> "imu_stale"
            calibration != Calibration.READY || !headingAligned -> "imu_not_calibrated"
            sensorAt < fixAt || atMillis - sensorAt !in 0..1_000L -> "imu_stale"
            age !in 3_001..maxOutageMs -> "configured_outage_limit"
            else -> null
        }
        if (unsafeReason != null) return Reading(Mode.NO_FIX, outageMillis = age, reason = unsafeReason)
        val seconds = age / 1_000.0
        // Uncertainty is fixAccuracy + 0.5·t + 0.04·t²; 10 s after a 5 m fix gives 5 + 5 + 4 = 14
        // m.
        return Reading(Mode.ESTIMATED, lat, lng, speed, heading, 0.5 * seconds + fixAccuracy + seconds.pow(2) * 0.04, age, positionAt)
    }

    /**
     * Keeps the fix and the position estimate; only sensor-derived state is cleared.
     */
    fun resetSensors() {
        calibration = Calibration.FIX_REQUIRED; sensorAt = -1L; headingAligned = false
        learnedSeconds = 0.0; eastBias = 0.0; northBias = 0.0; turnBias = 0.0
        filteredAcceleration = 0.0; motions.clear()
    }

    /**
     * Applies the same guards as reading, but without the 3 s GPS window and without resetting
     * anything.
     */
    fun isReady(atMillis: Long): Boolean =
        enabled && calibration == Calibration.READY && headingAligned && sensorsReliable &&
            fixAt >= 0 && atMillis - fixAt in 0..maxOutageMs &&
            sensorAt >= 0 && atMillis - sensorAt in 0..1_000L

    /** Single-line summary of the readiness guards. */
    fun diagnostic(atMillis: Long): String =
        "imuReady=${isReady(atMillis)} calibration=$calibration enabled=$enabled reliable=${sensorsReliable} " +
            "aligned=$headingAligned gpsAt=$fixAt gpsAgeMs=${if (fixAt >= 0) atMillis - fixAt else -1L} " +
            "sensorAgeMs=${if (sensorAt >= 0) atMillis - sensorAt else -1L} limitMs=$maxOutageMs"

    private fun integrate(motion: Motion, atMillis: Long) {
        // dt is zero or negative when the sample was already integrated up to its end.
        val dt = (motion.to - atMillis) / 1_000.0; if (dt <= 0.0) return
        val turn = (motion.turn - turnBias) * dt
        // Uses the midpoint heading; at 90° with 10 deg/s for 0.2 s, turn is 2 and this heading is
        // 91.
        val heading = heading + turn / 2.0
        val rawEast = motion.east - eastBias
        val rawNorth = motion.north - northBias
        // First-order low-pass filter on the along-track acceleration.
        val rawAcceleration = (rawEast * sin(Math.toRadians(heading)) +
            rawNorth * cos(Math.toRadians(heading))).coerceIn(-6.0, 4.0)
        // Time constant of 0.35 s; a 0.1 s sample gives alpha ≈ 0.22.
        val alpha = dt / (0.35 + dt)
        filteredAcceleration += (rawAcceleration - filteredAcceleration) * alpha
        // A dead band below 0.06 keeps small filter noise from changing speed.
        val meaningfulAcceleration = if (abs(filteredAcceleration) < 0.06) 0.0 else filteredAcceleration
        val nextSpeed = (speed + meaningfulAcceleration * dt).coerceIn(0.0, 75.0)
        // Trapezoidal distance over the interval, using the average of old and new speed.
        val distance = (speed + nextSpeed) / 2.0 * dt
        lat += Math.toDegrees(distance * cos(Math.toRadians(heading)) / EARTH_RADIUS_METERS)
        // Uses the updated latitude; the cosine floor of 0.01 keeps the division bounded near the
        // poles.
        val metersPerLongitude = EARTH_RADIUS_METERS * cos(Math.toRadians(lat)).coerceAtLeast(0.01)
        // Adding 540 before the modulo wraps longitude into [-180, 180).
        lng = ((lng + Math.toDegrees(distance * sin(Math.toRadians(heading)) / metersPerLongitude) + 540.0) % 360.0) - 180.0
        lat = lat.coerceIn(-89.9, 89.9)
        speed = nextSpeed; this.heading += turn; this.heading = this.heading.normalize()
        positionAt = motion.to
    }

    private fun learnBiases(
        fromMs: Long,
        toMs: Long,
        oldSpeed: Double,
        oldBearing: Double,
        newSpeed: Double,
        newBearing: Double
    ) {
        // Require sensor samples covering most of the window between the fixes.
        var coveredSeconds = 0.0
        var eastMean = 0.0
        var northMean = 0.0
        var turnMean = 0.0
        for (motion in motions) {
            // Samples outside the fix window contribute zero overlap.
            val overlap = (min(motion.to, toMs) - maxOf(motion.from, fromMs)).coerceAtLeast(0L) / 1_000.0
            coveredSeconds += overlap
            eastMean += motion.east * overlap
            northMean += motion.north * overlap
            turnMean += motion.turn * overlap
        }
        val windowSeconds = (toMs - fromMs) / 1_000.0
        // A 2 s window needs at least 1.7 s covered, which also keeps coveredSeconds above zero
        // for the divisions.
        if (coveredSeconds < windowSeconds * 0.85) return
        eastMean /= coveredSeconds; northMean /= coveredSeconds; turnMean /= coveredSeconds
        val oldCourse = Math.toRadians(oldBearing)
        // From 350° to 10° over 2 s, signedAngle gives +20, so the rate is 10 deg/s.
        val courseRate = newBearing.signedAngle(oldBearing) / windowSeconds
        // The acceleration implied by the change in GPS velocity between the two fixes.
        val inferredEast = (newSpeed * sin(Math.toRadians(newBearing)) - oldSpeed * sin(oldCourse)) / windowSeconds
        val inferredNorth = (newSpeed * cos(Math.toRadians(newBearing)) - oldSpeed * cos(oldCourse)) / windowSeconds
        // Reject windows whose acceleration or turn residuals are implausibly large.
        val residualVector = hypot(inferredEast - eastMean, inferredNorth - northMean)
        val residualTurn = abs(turnMean - courseRate)
        if (residualVector > 2.5 || residualTurn > 5.0) return

        // Bound each correction; the first window gets half weight, later
        // windows weigh by their length.
        val gain = if (learnedSeconds == 0.0) 0.5 else windowSeconds / (8.0 + windowSeconds)
        // Each bias moves toward the measured-minus-inferred residual, clipped to ±1.5 (±2 for
        // turn).
        eastBias += ((eastMean - inferredEast).coerceIn(-1.5, 1.5) - eastBias) * gain
        northBias += ((northMean - inferredNorth).coerceIn(-1.5, 1.5) - northBias) * gain
        turnBias += ((turnMean - courseRate).coerceIn(-2.0, 2.0) - turnBias) * gain
        learnedSeconds += windowSeconds
    }

    /**
     * normalize maps into [0, 360); signedAngle gives the shortest signed difference in [-180,
     * 180).
     */
    private fun Double.normalize(): Double = ((this % 360.0) + 360.0) % 360.0
    private fun Double.signedAngle(previous: Double): Double = ((this - previous + 540.0) % 360.0) - 180.0

    /**
     * Initial great-circle bearing from the first point to the second, in degrees.
     */
    private fun courseBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val fromLat = Math.toRadians(lat1); val toLat = Math.toRadians(lat2); val deltaLng = Math.toRadians(lng2 - lng1)
        val y = sin(deltaLng) * cos(toLat); val x = cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(deltaLng)
        return Math.toDegrees(atan2(y, x)).normalize()
    }

    companion object {
        private const val EARTH_RADIUS_METERS = 6_371_008.8
        /**
         * Ten minutes, which lies inside the setter's clamp range.
         */
        const val DEFAULT_OUTAGE_MS = 10 * 60_000L
    }
}
