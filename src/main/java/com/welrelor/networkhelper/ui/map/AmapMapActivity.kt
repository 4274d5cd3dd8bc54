package com.welrelor.networkhelper.ui.map

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import app.db3.LteSiteClient
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.util.map.Gcj02
import javax.inject.Inject

/**
 * The map screen. Its intents carry one point to mark, in GCJ-02 (the map's coordinate system),
 * with the marker's title.
 */
class AmapMapActivity : ComponentActivity() {
    /** The server and the local cell library, set by the Hilt activity component. */
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var localRepository: LteSiteClient

    companion object {
        const val EXTRA_LATITUDE = "extra_latitude"
        const val EXTRA_LONGITUDE = "extra_longitude"
        const val EXTRA_TITLE = "extra_title"

        /** Marks a WGS-84 (GPS) point; it is shifted to GCJ-02 first. */
        fun createIntentForWgs84(context: Context, latitude: Double, longitude: Double, title: String): Intent {
            val (lat, lng) = Gcj02.wgs84ToGcj02(latitude, longitude)
            return createIntentForGcj02(context, lat, lng, title)
        }

        /** Marks a point given in GCJ-02. */
        fun createIntentForGcj02(context: Context, latitude: Double, longitude: Double, title: String): Intent =
            Intent(context, AmapMapActivity::class.java)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude)
                .putExtra(EXTRA_TITLE, title)
    }
}
