/*
 * Checks the launchers that open a cell site on the map. Each test invokes a launcher with a
 * Robolectric-built activity as context and reads the next started activity from its shadow. The
 * LTE launcher converts WGS-84 coordinates with Gcj02 before starting AmapMapActivity, the NR
 * launcher passes its coordinates unchanged, and the marker action starts a VIEW intent with a
 * marker link.
 */
package app.zaltanex

import android.app.Activity
import android.content.Intent
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.ui.map.AmapMapActivity
import com.welrelor.networkhelper.util.map.Gcj02
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CellMapIntentTest {
    // the launchers run on a click of the cell-query screen, with its activity as context
    private val context = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun started(): Intent? = shadowOf(context).nextStartedActivity

    /**
     * Reads latitude, longitude and title, defaulting both numbers to 0.0 when absent.
     */
    private fun Intent.point() = Triple(
        getDoubleExtra(AmapMapActivity.EXTRA_LATITUDE, 0.0),
        getDoubleExtra(AmapMapActivity.EXTRA_LONGITUDE, 0.0),
        getStringExtra(AmapMapActivity.EXTRA_TITLE),
    )

    @Test
    fun lteSiteOpensOnTheMapShiftedFromWgs84() {
        // With no cell name, the LTE title falls back to "LTE site".
        LteCellMapLauncher(context, 39.9, 116.4, LteBelveTro(cell_name = null), 0).invoke()
        val intent = started()!!
        assertEquals(AmapMapActivity::class.java.name, intent.component!!.className)
        val (lat, lng) = Gcj02.wgs84ToGcj02(39.9, 116.4)
        assertEquals(Triple(lat, lng, "LTE site"), intent.point())

        // A null latitude starts no activity, so nextStartedActivity returns null.
        LteCellMapLauncher(context, null, 116.4, LteBelveTro(cell_name = "A"), 1).invoke()
        assertNull(started())
    }

    @Test
    fun nrSiteInGcj02OpensAsGiven() {
        NrCellMapLauncher(context, 31.2, 121.5, NrBelveTroItem(cell_name = "NR-1"), 1).invoke()
        assertEquals(Triple(31.2, 121.5, "NR-1"), started()!!.point())
    }

    @Test
    fun markerOpensTheMapLink() {
        OpenMapMarkerAction(31.2, 121.5, context, 0).invoke()
        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://uri.amap.com/marker?position=31.2,121.5", intent.dataString)
    }
}
