/*
 * Checks both modes of ReleaseTemplatesCoroutine, chosen by its first argument. With 0 it writes
 * CSV templates into the template directory and keeps any already there. With 1 it returns whether
 * the target stored under ConnectionChecker.KEY_TARGET accepts a connection.
 */
package app.callelia

import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.App
import connection.ConnectionChecker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import templates.templateDirectory
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ReleaseTemplatesCoroutineTest {
    private val context = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun templatesAreReleasedAndOneAlreadyThereIsKept() = runBlocking {
        // This existing NR template is why the toast counts 1 released and 1 kept, and its text
        // must survive the release.
        val nr = File(templateDirectory().apply { mkdirs() }, "nr_cell_params_template.csv").apply { writeText("mine") }
        ReleaseTemplatesCoroutine(0, context).invokeSuspend()

        assertEquals("1 templates released, 1 already there and kept (Download/NetworkHelper)", ShadowToast.getTextOfLatestToast())
        assertEquals("mine", nr.readText())
        // The released LTE template starts with its column header.
        assertEquals("tac,pci,enodeb_id,earfcn,cell_id,eci,local_cell_id,cell_name,longitude,latitude,azimuth,sector_id,site_type,antenna_height,source,created_at",
            File(templateDirectory(), "lte_cell_params_template.csv").readLines().first())
    }

    @Test
    fun theServerIsReachableOnlyWhileItListens() = runBlocking {
        val check = ReleaseTemplatesCoroutine(1, context)
        assertEquals(false, check.invokeSuspend())
        // Port 0 takes any free port on the loopback address, with a backlog of 1.
        val server = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))
        // commit writes at once, so the next check reads the new target.
        @Suppress("DEPRECATION")
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ConnectionChecker.KEY_TARGET, "127.0.0.1:${server.localPort}").commit()
        assertEquals(true, check.invokeSuspend())
        server.close()
        // Once the socket is closed, the same target refuses the connection.
        assertEquals(false, check.invokeSuspend())
    }
}
