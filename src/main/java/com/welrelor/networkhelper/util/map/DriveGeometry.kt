package com.welrelor.networkhelper.util.map

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** Great-circle distance (haversine), meters. */
fun driveDistanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    // Mean Earth radius in meters.
    val r = 6_371_008.8
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    // Clamped because rounding can push the haversine term slightly outside [0, 1], which would
    // make asin return NaN.
    val hav = a.coerceIn(0.0, 1.0)
    return r * 2 * asin(sqrt(hav))
}

/**
 * Whether two consecutive fixes can be joined: both valid, no segment break,
 * 0.001–120 s apart and at most 100 m/s.
 */
private fun driveTrackCanJoin(a: DriveTrackFix, b: DriveTrackFix): Boolean {
    if (!(valid(a) && valid(b))) return false
    // A fix flagged as a segment start never joins its predecessor, even if close in time and
    // space.
    if (b.segmentStart) return false
    val dt = (b.ts - a.ts) / 1000.0
    // Equal or reversed timestamps, or gaps over two minutes, break the track.
    if (dt < 0.001 || dt > 120.0) return false
    // Rejects jumps faster than 100 m/s, e.g. 1500 m in 10 s is 150 m/s and is dropped.
    return driveDistanceMeters(a.lat!!, a.lng!!, b.lat!!, b.lng!!) / dt <= 100.0
}

/**
 * Joined track length and the part of it where both fixes match, in meters
 * (steps under 2 m are ignored).
 */
fun driveTrackCoverage(
    fixes: List<DriveTrackFix>,
    matches: (Int) -> Boolean,
): DriveCoverage {
    var total = 0.0
    var covered = 0.0
    for (i in 1 until fixes.size) {
        val a = fixes[i - 1]
        val b = fixes[i]
        if (!driveTrackCanJoin(a, b)) continue
        val d = driveDistanceMeters(a.lat!!, a.lng!!, b.lat!!, b.lng!!)
        // Sub-2 m steps are treated as jitter and count toward neither total nor covered.
        if (d < 2.0) continue
        total += d
        // A step is covered only if both its endpoints match.
        if (matches(i - 1) && matches(i)) covered += d
    }
    return DriveCoverage(total, covered)
}

/** Joined length in meters of the track, deduplicated and sorted by timestamp. */
fun driveTrackLength(fixes: List<DriveTrackFix>): Double {
    val seen = HashSet<Long>()
    // Keeps the first fix per timestamp, then sorts, so later duplicates are dropped.
    val uniq = fixes.filter { seen.add(it.ts) }.sortedBy { it.ts }
    return uniq.zipWithNext().sumOf { (a, b) ->
        if (!driveTrackCanJoin(a, b)) return@sumOf 0.0
        val d = driveDistanceMeters(a.lat!!, a.lng!!, b.lat!!, b.lng!!)
        if (d < 2.0) 0.0 else d
    }
}

/**
 * Split a fix list into runs of joinable, visible, valid fix indices
 * (only runs of at least two are kept).
 *
 * @param visible predicate on fix indices
 */
fun driveTrackSegments(
    fixes: List<DriveTrackFix>,
    visible: (Int) -> Boolean = { true },
): List<List<Int>> {
    val out = mutableListOf<List<Int>>()
    var current = mutableListOf<Int>()
    fun flush() {
        if (current.size >= 2) out.add(current)
        current = mutableListOf()
    }
    fixes.forEachIndexed { i, fix ->
        if (!visible(i)) {
            // A hidden fix ends the current run, so runs never bridge hidden fixes.
            flush()
            return@forEachIndexed
        }
        if (i > 0 && !driveTrackCanJoin(fixes[i - 1], fix)) flush()
        // An invalid but visible fix is skipped without breaking the run; the next join check
        // fails on it anyway.
        if (valid(fix)) current.add(i)
    }
    flush()
    return out
}

// ---- sample-dot downsampling ---------------------------------------

/**
 * Pick the ids of dots to draw: a pixel-spaced (zoom-dependent) subset that keeps
 * handovers and the last dot; above [maxDots], the endpoints first, then evenly
 * spread dots, then handovers, then the rest.
 */
fun selectDriveDots(
    dots: List<DriveDot>,
    zoom: Float,
    includeHandovers: Boolean,
    density: Float,
    maxDots: Int = 4000,
): List<Int> {
    fun project(size: Double, dot: DriveDot): Pair<Double, Double> {
        // Web Mercator is undefined at the poles, so latitude is clamped to ±85°.
        val lat = dot.lat.coerceIn(-85.0, 85.0)
        val lat0 = Math.toRadians(lat)
        val px = (dot.lng + 180) / 360 * size
        val py = (1 - ln(tan(lat0) + 1 / cos(lat0)) / PI) / 2 * size
        return px to py
    }

    fun evenly(list: List<Int>, n: Int): List<Int> {
        if (n <= 0) return emptyList()
        if (list.size <= n) return list
        if (n == 1) return listOf(list[list.size / 2])
        // Spreads picks across the list including both ends, e.g. size 10, n 4 gives indices 0, 3,
        // 6, 9.
        return List(n) { j -> list[j * (list.size - 1) / (n - 1)] }
    }

    val shown = dots.filter { (includeHandovers || !it.handover) && it.lat.isFinite() && it.lng.isFinite() }
    // With fewer than two allowed dots the endpoints rule cannot apply, so the first dots are
    // returned as they are.
    if (shown.isEmpty() || maxDots < 2) return shown.take(maxDots.coerceAtLeast(0)).map { it.id }

    val zClamped = zoom.coerceIn(2f, 22f).toDouble()
    // World width in pixels at this zoom, e.g. zoom 10 gives 262144.
    val scale = 2.0.pow(zClamped) * 256.0
    // Spacing is 4 dp, never below 4 px.
    val pixelStep = 4.0 * density.coerceAtLeast(1f)
    val kept = ArrayList<DriveDot>()
    val first = shown.first()
    kept.add(first)
    var (lastX, lastY) = project(scale, first)
    var acc = 0.0
    for (dot in shown.drop(1)) {
        val (x, y) = project(scale, dot)
        val dx = abs(x - lastX)
        // Horizontal distance wraps around the world width.
        val gap = hypot(kotlin.math.min(dx, scale - dx), y - lastY)
        acc += gap
        // Handovers and the final dot are always kept, whatever the spacing.
        if (acc >= pixelStep || dot.handover || dot === shown.last()) {
            kept.add(dot)
            acc = 0.0
        }
        lastX = x
        lastY = y
    }
    if (kept.size <= maxDots) return kept.map { it.id }

    val chosen = linkedSetOf(kept.first().id, kept.last().id)
    val middles = kept.filter { it.id !in chosen }.map { it.id }
    // Half the budget goes to evenly spread ordinary dots before handovers get the rest.
    chosen.addAll(evenly(middles, maxDots / 2 - chosen.size))
    val handovers = kept.filter { it.handover && it.id !in chosen }.map { it.id }
    chosen.addAll(evenly(handovers, maxDots - chosen.size))
    val last2 = kept.filter { it.id !in chosen }.map { it.id }
    chosen.addAll(evenly(last2, maxDots - chosen.size))
    return chosen.toList()
}

private fun valid(fix: DriveTrackFix): Boolean {
    val lat = fix.lat ?: return false
    val lng = fix.lng ?: return false
    return lat.isFinite() && lng.isFinite() && abs(lat) <= 90.0 && abs(lng) <= 180.0
}
