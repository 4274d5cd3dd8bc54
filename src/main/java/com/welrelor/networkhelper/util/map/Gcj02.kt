/*
 * Converts coordinates between WGS-84 and GCJ-02. offset evaluates two polynomial-plus-sine series
 * around 105° E, 35° N and scales them from metres into degree shifts at the point's latitude; the
 * forward conversion adds those shifts. The inverse starts from the input and keeps correcting its
 * guess until the guess's forward image lands on the input.
 */
package com.welrelor.networkhelper.util.map

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS-84 ⇄ GCJ-02 (the datum of Chinese maps). Every function takes and returns latitude first.
 * Points outside China's bounding box are left as they are.
 */
object Gcj02 {
    // Krasovsky 1940 semi-major axis and eccentricity squared, as the GCJ-02 transform defines them.
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    fun wgs84ToGcj02(lat: Double, lng: Double): Pair<Double, Double> {
        // Non-finite input and input outside the box come back unchanged, so NaN never reaches the
        // series.
        if (outOfChina(lat, lng)) return lat to lng
        val (dLat, dLng) = offset(lat, lng)
        return (lat + dLat) to (lng + dLng)
    }

    /** Inverse by fixed-point iteration; converges to well under a centimetre in a few steps. */
    fun gcj02ToWgs84(lat: Double, lng: Double): Pair<Double, Double> {
        if (outOfChina(lat, lng)) return lat to lng
        var wLat = lat
        var wLng = lng
        // Each pass subtracts how far the current guess's forward image misses the input. The pass
        // count is fixed, with no tolerance test.
        repeat(8) {
            val (gLat, gLng) = wgs84ToGcj02(wLat, wLng)
            wLat -= gLat - lat
            wLng -= gLng - lng
        }
        return wLat to wLng
    }

    private fun outOfChina(lat: Double, lng: Double): Boolean =
        !lat.isFinite() || !lng.isFinite() || lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271

    private fun offset(lat: Double, lng: Double): Pair<Double, Double> {
        // Both series are evaluated on offsets from 105° E and 35° N.
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        // magic is 1 − e²·sin²φ. The meridian radius A(1−e²)/magic^1.5 turns the latitude series
        // into degrees, and the parallel radius A/√magic·cos φ does the same for the longitude
        // series.
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        dLng = (dLng * 180.0) / (A / sqrtMagic * cos(radLat) * PI)
        return dLat to dLng
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
