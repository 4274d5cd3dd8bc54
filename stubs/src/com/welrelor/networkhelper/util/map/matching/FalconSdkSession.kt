/*
 * Stand-in for the AMap track service (the "Falcon" track SDK), which is not served. A session
 * belongs to the service id and terminal id set in the app's default preferences ("falcon_sid",
 * "falcon_tid"; no service id means not configured). start() opens a new track and records each GPS
 * fix of the system's LocationManager into it, in GCJ-02 as the service keeps them; query() hands
 * back the open track, query(start, end, sid, tid, trid, pageSize) a stored one between two times.
 * Tracks are files under filesDir/falcon. The stand-in snaps nothing to roads: a trace is the
 * recorded fixes themselves.
 */
package com.welrelor.networkhelper.util.map.matching

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import com.welrelor.networkhelper.util.map.Gcj02
import java.io.File

/** A failure the track service reports with its code. */
class FalconException(val code: Int, message: String) : Exception(message)

class FalconSdkSession(context: Context) {
    private val app = context.applicationContext

    @Suppress("DEPRECATION")
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    val sid: Long = prefs.getString("falcon_sid", null)?.toLongOrNull() ?: 0L
    val tid: Long = prefs.getString("falcon_tid", null)?.toLongOrNull() ?: 1L
    var trid: Long = 0L
        private set
    private val listener = LocationListener { location ->
        val (lat, lng) = Gcj02.wgs84ToGcj02(location.latitude, location.longitude)
        track(trid).appendText("${location.time},$lat,$lng\n")
    }

    @SuppressLint("MissingPermission")
    fun start() {
        if (sid <= 0L) throw FalconException(NOT_CONFIGURED, "no service id")
        // The track id comes from the clock in milliseconds, whereas the AMap track service
        // assigns a track's id itself when the track is added.
        trid = System.currentTimeMillis()
        track(trid).apply { parentFile?.mkdirs(); writeText("") }
        app.getSystemService(LocationManager::class.java)!!
            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
    }

    fun query(): FalconTrace {
        if (trid <= 0L) throw FalconException(NO_TRACK, "track not started")
        return query(Long.MIN_VALUE, Long.MAX_VALUE, sid, tid, trid, Int.MAX_VALUE)
    }

    /** The points of a stored track recorded from [start] to [end], at most [pageSize] of them. */
    fun query(start: Long, end: Long, sid: Long, tid: Long, trid: Long, pageSize: Int): FalconTrace {
        val file = File(app.filesDir, "falcon/$sid-$tid-$trid.txt")
        if (!file.isFile) throw FalconException(NO_TRACK, "no track $trid")
        val points = file.readLines().mapNotNull { line ->
            val (ts, lat, lng) = line.split(',').takeIf { it.size == 3 } ?: return@mapNotNull null
            FalconPoint(lat.toDouble(), lng.toDouble(), ts.toLong()).takeIf { it.timestamp in start..end }
        }.take(pageSize)
        return FalconTrace(sid, tid, trid, if (points.isEmpty()) emptyList() else listOf(points))
    }

    fun stop() {
        app.getSystemService(LocationManager::class.java)!!.removeUpdates(listener)
    }

    private fun track(trid: Long) = File(app.filesDir, "falcon/$sid-$tid-$trid.txt")

    private companion object {
        const val NOT_CONFIGURED = 20000
        const val NO_TRACK = 30001
    }
}
