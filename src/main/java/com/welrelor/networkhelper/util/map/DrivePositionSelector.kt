/*
 * Chooses the position for each drive sample from a fresh reliable GPS fix, the dead-reckoning
 * estimate or the stored SDK fix. offerSdk filters incoming fixes, and select picks a candidate or
 * returns a position that carries only a reason. Per-source timestamps stop a fix from being
 * stored or returned twice.
 */
package com.welrelor.networkhelper.util.map

internal class DrivePositionSelector {
    private var sdk: DriveSamplePosition? = null
    private var gps: DriveSamplePosition? = null
    private var sdkGpsValidated = false
    /**
     * latestAt holds the newest offered time for each source, and consumedAt holds the newest time
     * that select has returned.
     */
    private val latestAt = mutableMapOf<String, Long>()
    private val consumedAt = mutableMapOf<String, Long>()

    fun offerSdk(
        fix: DriveSamplePosition,
        now: Long,
        estimate: DeadReckoningEngine.Reading,
        sdkGpsValidated: Boolean = true
    ): String? {
        // A fix is rejected if it is not located, is from the future or is older than 15 s; for
        // example, measuredAt 1000 at now 17000 gives an age of 16000.
        val ageAtOffer = now - fix.measuredAt
        if (!fix.located || ageAtOffer !in 0..15_000L) return "invalid_or_stale_sdk"
        if (fix.measuredAt <= (latestAt[fix.source] ?: -1L)) return "duplicate_sdk_measurement"
        latestAt[fix.source] = fix.measuredAt
        // A fix counts as reliable GPS only if it is validated, has an accuracy of at most 35 m
        // (missing accuracy fails) and is at most 3 s old.
        val validGps = sdkGpsValidated && fix.source == "GPS" &&
            (fix.accuracy ?: Float.MAX_VALUE) <= 35f &&
            now - fix.measuredAt <= 3_000L
        val inertialAssistCanWork = estimate.mode == DeadReckoningEngine.Mode.ESTIMATED
        // A fix that is not reliable GPS is dropped while fresh GPS or an estimating inertial
        // engine is available, but its time was already recorded above.
        if (!validGps && (reliableGpsFresh(now) || inertialAssistCanWork)) return "prefer_gps_or_inertial"
        sdk = fix
        this.sdkGpsValidated = sdkGpsValidated
        if (validGps) gps = fix
        return null
    }

    fun reliableGpsFresh(now: Long): Boolean {
        val current = gps ?: return false
        return now - current.measuredAt in 0..3_000L
    }

    fun select(
        now: Long,
        estimate: DeadReckoningEngine.Reading,
        requirePositionAssist: Boolean
    ): DriveSamplePosition {
        val gpsFresh = reliableGpsFresh(now)
        val inertialLat = estimate.lat
        val inertialLng = estimate.lng
        val inertialAge = now - estimate.measuredAtMillis
        // When assist is required, an inertial estimate younger than 1 s outranks the SDK fix.
        val candidate = when {
            gpsFresh -> gps
            requirePositionAssist &&
                estimate.mode == DeadReckoningEngine.Mode.ESTIMATED &&
                inertialLat != null && inertialLng != null &&
                inertialAge in 0..1_000L -> {
                val inertialGcj = Gcj02.wgs84ToGcj02(inertialLat, inertialLng)
                DriveSamplePosition(
                    lat = inertialGcj.first,
                    lng = inertialGcj.second,
                    source = "INERTIAL",
                    measuredAt = estimate.measuredAtMillis,
                    accuracy = estimate.uncertaintyMeters?.toFloat(),
                    rawLat = inertialLat,
                    rawLng = inertialLng,
                    rawCoordType = "WGS84_INERTIAL",
                    reason = "imu"
                )
            }
            else -> sdk?.let { candidate ->
                val maximumAge = if (candidate.source == "GPS" && requirePositionAssist) {
                    3_000L
                } else {
                    5_000L
                }
                val age = now - candidate.measuredAt
                val gpsAllowed = !requirePositionAssist || candidate.source != "GPS" || sdkGpsValidated
                candidate.takeIf {
                    age in 0..maximumAge &&
                        gpsAllowed &&
                        (it.accuracy ?: Float.MAX_VALUE) <= 100f
                }
            }
        }
        if (candidate == null) {
            val reason = when {
                sdk == null -> "no_sdk_measurement"
                requirePositionAssist && sdk?.source == "GPS" && !sdkGpsValidated -> "gps_not_reliable"
                (sdk?.accuracy ?: Float.MAX_VALUE) > 100f -> "sdk_accuracy_exceeds_100m"
                else -> "sdk_measurement_expired"
            }
            return DriveSamplePosition(reason = "$reason:${estimate.reason}")
        }
        if (!candidate.located) return DriveSamplePosition(reason = "invalid_coordinates")
        // A measurement already returned for its source is not reused and yields, for example,
        // no_new_gps_measurement.
        if (candidate.measuredAt <= (consumedAt[candidate.source] ?: -1L)) {
            val source = candidate.source.lowercase()
            return DriveSamplePosition(reason = "no_new_${source}_measurement")
        }
        consumedAt[candidate.source] = candidate.measuredAt
        return candidate
    }
}
