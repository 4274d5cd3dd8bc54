/*
 * Runs the cell-query screen of MainActivity end to end against a local PluginReportServer. While
 * the test is constructed, the server's host:port is written to the default preferences and two
 * LTE cells and one NR cell are uploaded through the app's Retrofit ApiService. This happens
 * before the compose rule launches the activity. Each test opens the cell_query route, fills
 * fields by their labels, presses Query and waits for the result line, and one test follows the
 * site link into AmapMapActivity. After each test the server is closed and both local cell tables
 * are emptied, so no rows carry into the next test.
 */
package quarilor

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.preference.PreferenceManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import com.welrelor.networkhelper.App
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import com.welrelor.networkhelper.db.AppDatabase
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.ui.map.AmapMapActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer

/** The cell query as a user runs it from MainActivity, against the server stand-in holding three cells. */
@RunWith(RobolectricTestRunner::class)
class QuariLorScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val context = ApplicationProvider.getApplicationContext<App>()
    private val dao = AppDatabase.get(context).cellParamsDao()
    private val server = PluginReportServer()
    private val api: ApiService = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        .create(ApiService::class.java)

    init {
        @Suppress("DEPRECATION") // the app's server is the setting's host:port, as ConnectionChecker reads it
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("server_target", server.baseUrl.removePrefix("http://").trimEnd('/')).commit()
        // runBlocking makes both uploads finish before the constructor returns.
        runBlocking {
            // Only the first LTE cell carries a longitude and latitude.
            api.batchUpsertLteCellParams(LteBatchUpsertReq(listOf(
                CalleLiaEntry(tac = 9001, pci = 77, enodebId = 468751, earfcn = 1850, cellId = 1, eci = 120000257, cellName = "Optics Valley 1", longitude = 114.3, latitude = 30.5),
                CalleLiaEntry(tac = 9001, pci = 78, enodebId = 468751, earfcn = 1850, cellId = 2, eci = 120000258, cellName = "Optics Valley 2"),
            )))
            api.batchUpsertNrCellParams(NrBatchUpsertReq(listOf(SignalImportEntry(gcellId = "4294967297", cellName = "NR East", nrPci = 301, nrArfcn = 504990, nrTac = 7001))))
        }
    }

    @After
    fun clear() = runBlocking {
        server.close()
        dao.deleteAllLte()
        dao.deleteAllNr()
    }

    /**
     * Labels are matched as part of a node's text, except ECI, which must match in full; each
     * field is scrolled into view before typing.
     */
    private fun fill(label: String, value: String) = rule.onNodeWithText(label, substring = label != "ECI").performScrollTo().performTextInput(value)

    private fun query() {
        rule.onNodeWithText("Query").performScrollTo().performClick()
    }

    /**
     * Polls for up to 10 s for any node whose text contains text, because the answer comes back
     * from the server asynchronously.
     */
    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun lteCellIsFoundAndItsSiteOpensOnTheMap() {
        openRoute(rule, "cell_query")
        fill("TAC", "9001")
        fill("EARFCN", "1850")
        fill("ECI", "120000257")
        query()
        awaitText("LTE cells found: 1")
        rule.onNodeWithText("Optics Valley 1").assertExists()
        rule.onNodeWithText("WGS-84", substring = true).performScrollTo().performClick()
        // The click starts AmapMapActivity; Robolectric records the intent instead of running it,
        // so its target and extras can be read.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AmapMapActivity::class.java.name, intent.component!!.className)
        assertEquals("Optics Valley 1", intent.getStringExtra(AmapMapActivity.EXTRA_TITLE))
        // After the query the local database holds one LTE row.
        runBlocking { assertEquals(1, dao.countLte()) }
    }

    @Test
    fun nrCellIsFoundByItsPci() {
        openRoute(rule, "cell_query")
        rule.onNodeWithText("NR").performClick()
        fill("NR PCI", "301")
        query()
        awaitText("NR cells found: 1")
        rule.onNodeWithText("NR East").assertExists()
    }

    @Test
    fun theServersRefusalIsShown() {
        openRoute(rule, "cell_query")
        fill("TAC", "9001")
        fill("EARFCN", "1850")
        // An ECI the server rejects; the screen shows the HTTP status and the server's message.
        fill("ECI", "999999999")
        query()
        awaitText("Query failed: HTTP 400")
        rule.onNodeWithText("eci out of range", substring = true).assertExists()
    }
}
