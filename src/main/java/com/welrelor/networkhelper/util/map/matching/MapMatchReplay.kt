/*
 * Runs a synthetic drive along each long enough route of one type through the map matcher and
 * scores the results. Each route gets 24 fixes, one second and six meters apart. GNSS fixes come
 * first, then IMU fixes that drift sideways, then GNSS again. The counts go into a Report, and its
 * passed flag decides which route's report is returned.
 */
package com.welrelor.networkhelper.util.map.matching

object MapMatchReplay {
    data class Report(
        val type: RouteType,
        val route: String,
        val gnssMatches: Int,
        val imuMatches: Int,
        val recoveryMatches: Int,
        val movementMeters: Double,
        val results: List<MatchResult>,
    ) {
        /**
         * A route passes only if matching worked before, during and after the IMU stretch, and the
         * matched IMU positions moved more than 20 m.
         */
        val passed: Boolean
            get() = gnssMatches > 0 && imuMatches >= 4 && movementMeters > 20.0 && recoveryMatches > 0
    }

    fun run(network: RouteNetwork, type: RouteType): Report {
        val candidates = network.routes
            .filter { it.type == type && it.length >= 220.0 }
            .map { route ->
                val matcher = AutoMapMatcher(network)
                // The last sample lies at 30 + 23 × 6 = 168 m, which stays inside the 220 m
                // minimum route length.
                val results = (0..23).map { time ->
                    val base = route.at(30.0 + time * 6.0)
                    // Times 0–6 give 7 GNSS fixes, 7–17 give 11 IMU fixes, and 18–23 give 6 GNSS
                    // fixes; the take(7) and drop(18) counts below rely on this split.
                    val source = if (time in 7..17) MatchSource.IMU else MatchSource.GNSS
                    // IMU drift grows from 0.5 m at time 7 to 5.5 m at time 17, while GNSS stays
                    // at 0.5 m.
                    val offsetMeters = if (source == MatchSource.IMU) 0.5 * (time - 6) else 0.5
                    // Shift the latitude by the offset, converted from meters to degrees
                    val shifted = base.position.copy(lat = base.position.lat + offsetMeters / 111320.0)
                    matcher.match(
                        MatchFix(
                            position = shifted,
                            elapsedMs = 1_000L + time * 1_000L,
                            source = source,
                            speedMps = 6.0,
                            bearing = base.bearing,
                            accuracy = if (source == MatchSource.IMU) 20.0 else 4.0,
                            speedReliable = true,
                        ),
                    )
                }
                val imu = results.filter { it.fix.source == MatchSource.IMU && it.corrected != null }
                // Counts matches after the IMU stretch ends, showing the matcher recovers on GNSS.
                val recovered = results.drop(18).count { it.corrected != null }
                Report(
                    type = type,
                    route = "${route.name} / ${route.id}",
                    gnssMatches = results.take(7).count { it.corrected != null },
                    imuMatches = imu.size,
                    recoveryMatches = recovered,
                    movementMeters = if (imu.size >= 2) {
                        // If all IMU fixes match, this spans route positions 72 m to 132 m, about
                        // 60 m.
                        routeDistance(imu.first().corrected!!, imu.last().corrected!!)
                    } else {
                        0.0
                    },
                    results = results,
                )
            }
        // A passing route is preferred, then the route with the most IMU matches, then a zero
        // report when no route qualified.
        return candidates.firstOrNull { it.passed }
            ?: candidates.maxByOrNull { it.imuMatches }
            ?: Report(type, "没有足够长的线路", 0, 0, 0, 0.0, emptyList())
    }
}
