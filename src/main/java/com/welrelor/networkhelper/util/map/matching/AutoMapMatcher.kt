/*
 * Snaps GNSS and IMU fixes onto routes of a RouteNetwork, returning either a route-constrained
 * position or a fallback that keeps the raw fix with a status message. GNSS fixes go through
 * match, which scores nearby routes, rejects ambiguous or inconsistent ones and locks a route only
 * after repeated sightings. IMU fixes go through advance, which dead-reckons along the locked
 * route and single onward connections. Both share the lock, pending counters and last output, and
 * many rejections call reset so confirmation starts over.
 */
package com.welrelor.networkhelper.util.map.matching

import kotlin.math.abs

class AutoMapMatcher(private val network: RouteNetwork) {
    /**
     * Confirmed route state; direction 1 means travel increases along, and gnssAt is the time of
     * the last GNSS fix behind the lock.
     */
    data class Lock(
        val route: MatchRoute,
        val along: Double,
        val direction: Int,
        val fix: MatchFix,
        val gnssAt: Long
    )

    private var lock: Lock? = null
    /**
     * Candidate being confirmed before a new lock: id, sighting count, last sighting time and
     * along at first sighting.
     */
    private var pendingId = ""
    private var pendingCount = 0
    private var pendingAt = 0L
    private var pendingAlong = 0.0
    /**
     * Set to 1 by the first GNSS fix after an IMU step, which is then held back as a fallback.
     */
    private var recoveryCount = 0
    /**
     * Last emitted fix and snapped position, checked by result for jumps; reset leaves it as is.
     */
    private var lastOutput: Pair<MatchFix, RoutePosition>? = null

    /**
     * Clears the lock and pending candidate but not pendingAt, pendingAlong or lastOutput.
     */
    fun reset() {
        lock = null
        pendingId = ""
        pendingCount = 0
        recoveryCount = 0
    }

    fun match(fix: MatchFix): MatchResult {
        if (!fix.position.lat.isFinite() || !fix.position.lng.isFinite() || fix.elapsedMs < 0) {
            reset()
            return fallback(fix, "原始定位无效", true)
        }
        if (fix.source == MatchSource.IMU) return advance(fix)
        if (fix.source != MatchSource.GNSS) return fallback(fix, "网络定位不用于线路确认，保留原始位置")
        if (!fix.accuracy.isFinite() || fix.accuracy !in 0.0..25.0) {
            reset()
            return fallback(fix, "等待可信 GNSS（精度 ≤25 m）")
        }
        val current = lock
        // Seconds since the fix behind the lock, or null with no lock.
        val dt = current?.let { (fix.elapsedMs - it.fix.elapsedMs) / 1000.0 }
        if (dt != null && dt <= 0) return fallback(fix, "过期定位")
        val speed = fix.speedMps
        val bearing = fix.bearing
        if (speed == null || !speed.isFinite() || speed !in 0.0..100.0 || !fix.speedReliable || bearing == null || !bearing.isFinite() || speed < 2.0) {
            reset()
            return fallback(fix, "等待可靠速度和航向")
        }

        data class Candidate(val route: MatchRoute, val p: RouteProjection, val direction: Int, val score: Double)

        // Lower scores win; routes other than the locked one pay a fixed 12-point penalty.
        val ranked = network.nearby(fix.position).mapNotNull { route ->
            val sameLockAlong = current?.let { saved -> saved.along.takeIf { saved.route.id == route.id } }
            val p = route.project(fix.position, bearing, sameLockAlong)
            val headingError = route.directionError(bearing, p.bearing)
            /**
             * Tolerance is 1.5 times accuracy clamped to 20..55 m; accuracy 10 gives 20 m,
             * accuracy 25 gives 37.5 m.
             */
            if (p.distance > maxOf(20.0, minOf(55.0, fix.accuracy * 1.5)) || headingError > 40.0) return@mapNotNull null
            /**
             * Direction is 1 when the fix bearing is within 90 degrees of the route bearing, else
             * -1.
             */
            val direction = if (angleDifference(bearing, p.bearing) < 90) 1 else -1
            if (current != null && current.route.id == route.id && dt != null) {
                // Penalise progress along the locked route that disagrees with speed over the elapsed time.
                val motionError = abs((p.along - current.along) * current.direction - speed * dt)
                // E.g. along moved 30 m forward in 2 s at 10 m/s: motionError is 10, adding 2.5 to
                // the score.
                Candidate(route, p, direction, motionError * 0.25 + (headingError * 0.6 + p.distance))
            } else Candidate(route, p, direction, headingError * 0.6 + p.distance + if (current != null && current.route.id != route.id) 12.0 else 0.0)
        }.sortedBy { it.score }
        if (ranked.isEmpty()) {
            reset()
            return fallback(fix, "数据未覆盖、距离过远或方向冲突")
        }
        val best = ranked.first()
        // Parallel tracks of the same rail corridor heading the same way do not count as rivals.
        val second = ranked.drop(1).firstOrNull { rival ->
            !(best.route.type == RouteType.RAIL && rival.route.type == RouteType.RAIL &&
                best.route.corridor.isNotBlank() && best.route.corridor == rival.route.corridor &&
                routeDistance(best.p.position, rival.p.position) < 15.0 &&
                angleDifference(best.p.bearing + if (best.direction < 0) 180 else 0, rival.p.bearing + if (rival.direction < 0) 180 else 0) < 15.0)
        }
        // A rival within 10 points blocks only a route that is not already locked.
        if (second != null && second.score - best.score < 10.0 && current?.route?.id != best.route.id) {
            reset()
            return fallback(fix, "候选线路不明确，保留原始位置")
        }
        if (current != null && current.route.id == best.route.id && current.direction == best.direction && dt != null && dt <= 5.0) {
            // Allows progress up to speed times dt plus 45 m and backward slip up to 15 m; dt 2 s
            // at 10 m/s allows 65 m.
            if (abs(best.p.along - current.along) > dt * speed + 45.0 || (best.p.along - current.along) * current.direction < -15.0) {
                reset()
                return fallback(fix, "GNSS 与已确认线路进度冲突")
            }
            // The next GNSS fix raises it to 2, after which it is cleared and output resumes.
            recoveryCount = if (current.fix.source == MatchSource.IMU) 1 else if (recoveryCount > 0) recoveryCount + 1 else 0
            // Stored even when this fix is held back, so the next fix measures dt and progress
            // from it.
            val locked = Lock(best.route, best.p.along, best.direction, fix, fix.elapsedMs)
            lock = locked
            if (recoveryCount == 1) return fallback(fix, "GNSS 恢复，正在重新验证线路")
            recoveryCount = 0
            return result(fix, locked, best.p.position, "GNSS 线路约束")
        }
        // A new route must connect to the locked one and be seen on three consecutive fixes before it is locked.
        val continuous = current == null || network.connected(current.route, current.direction).any { it.first.id == best.route.id }
        if (current != null && !continuous) { reset(); return fallback(fix, "候选路线不连续，重新确认") }
        val progress = best.p.along * best.direction
        // Confirmation restarts on a different route, a gap over 4000 ms, or progress more than 5
        // m behind where confirmation began.
        if (pendingId != best.route.id || fix.elapsedMs - pendingAt > 4000 || progress < pendingAlong * best.direction - 5.0) {
            pendingId = best.route.id; pendingCount = 1; pendingAlong = best.p.along
        } else pendingCount++
        pendingAt = fix.elapsedMs
        // Needs three sightings and 6 m of movement since the first; alongs 100, 103, 108 lock on
        // the third.
        if (pendingCount < 3 || abs(best.p.along - pendingAlong) < 6.0) return fallback(fix, "正在确认线路 $pendingCount/3")
        val locked = Lock(best.route, best.p.along, best.direction, fix, fix.elapsedMs)
        lock = locked
        pendingId = ""; pendingCount = 0
        return result(fix, locked, best.p.position, "GNSS 已确认线路")
    }

    /**
     * Dead-reckoning needs a lock confirmed by GNSS within 60 s, a step of 0.001 to 5 s and a
     * speed change of at most max(8, 8·dt) m/s.
     */
    private fun advance(fix: MatchFix): MatchResult {
        val current = lock ?: return fallback(fix, "无已确认线路，回退 IMU", true)
        val dt = (fix.elapsedMs - current.fix.elapsedMs) / 1000.0
        val speed = fix.speedMps
        if (!fix.speedReliable || speed == null || !speed.isFinite() || speed !in 0.0..100.0 || fix.accuracy > 120.0 || dt !in 0.001..5.0 || fix.elapsedMs - current.gnssAt > 60_000 ||
            (current.fix.speedMps?.let { abs(speed - it) > maxOf(8.0, 8.0 * dt) } == true)) {
            reset(); return fallback(fix, "速度/传感器不可信、漂移过大或推算超时，质量下降", true)
        }
        var route = current.route
        var direction = current.direction
        // Trapezoid step: speeds 12 then 10 m/s over 1 s move 11 m in the locked direction.
        var along = current.along + direction * (speed + (current.fix.speedMps ?: speed)) * .5 * dt
        // Crosses up to four route ends; each needs exactly one connection entering within 3 m and
        // 35 degrees of the exit heading.
        repeat(4) {
            if (along in 0.0..route.length) return@repeat
            val edge = route.at(if (direction > 0) route.length else 0.0)
            val edgeHeading = (edge.bearing + if (direction < 0) 180 else 0) % 360
            val connected = network.connected(route, direction)
            if (connected.size != 1) { reset(); return fallback(fix, "到达线路端点或岔路，等待 GNSS", true) }
            val candidates = connected.filter { (candidate, orientation) ->
                val entryAlong = if (orientation > 0) 0.0 else candidate.length
                val entry = candidate.at(entryAlong)
                routeDistance(edge.position, entry.position) < 3.0 && angleDifference(edgeHeading, entry.bearing + if (orientation < 0) 180 else 0) < 35.0
            }
            if (candidates.size != 1) { reset(); return fallback(fix, "到达线路端点或岔路，等待 GNSS", true) }
            val (next, nextOrientation) = candidates.single()
            // Along 105 on a 100 m route leaves 5 m, placed at 5 or at the next route's length
            // minus 5 when entered from its far end.
            along = if (along < 0) -along else along - route.length
            route = next
            direction = nextOrientation
            if (direction <= 0) along = next.length - along
        }
        if (along !in 0.0..route.length) { reset(); return fallback(fix, "线路分段过密，回退 IMU", true) }
        val p = route.at(along)
        // The reckoned point must match the fix bearing within 55 degrees and lie within 120 m of
        // it.
        if (fix.bearing == null || angleDifference(fix.bearing, p.bearing + if (direction < 0) 180 else 0) > 55.0 || routeDistance(fix.position, p.position) > 120.0) {
            reset(); return fallback(fix, "积分方向或横向漂移与线路冲突", true)
        }
        // copy keeps gnssAt, so the 60 s limit runs from the last GNSS fix.
        lock = current.copy(route = route, direction = direction, along = along, fix = fix)
        return result(fix, lock!!, p.position, "无 GNSS：按速度沿已确认线路推算（非实测定位）")
    }

    private fun result(fix: MatchFix, lock: Lock, position: RoutePosition, reason: String): MatchResult {
        val previous = lastOutput
        if (previous != null) {
            val dt = (fix.elapsedMs - previous.first.elapsedMs) / 1000.0
            // Rejects jumps beyond speed times dt plus 20 m; 10 m/s over 1 s allows 30 m.
            if (dt in 0.001..5.0 && routeDistance(previous.second, position) > (fix.speedMps ?: 0.0) * dt + 20.0) {
                reset(); return fallback(fix, "纠偏结果跳变过大，回退原始位置并重新确认", true)
            }
        }
        lastOutput = fix to position
        return MatchResult(fix, position, lock.route.type, lock.route.id, lock.route.name, reason, fix.source == MatchSource.IMU)
    }

    private fun fallback(fix: MatchFix, reason: String, degraded: Boolean = false) = MatchResult(fix, status = reason, degraded = degraded)
}
