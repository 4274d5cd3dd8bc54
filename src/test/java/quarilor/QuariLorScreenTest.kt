package quarilor

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.db3.LteSiteClient
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import com.welrelor.networkhelper.App
import com.welrelor.networkhelper.composeHost
import com.welrelor.networkhelper.db.AppDatabase
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.ui.map.AmapMapActivity
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import radio.nrca.CellInfoModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer

/** The cell query as a user runs it, against the server stand-in holding two cells. */
@RunWith(RobolectricTestRunner::class)
class QuariLorScreenTest {
    private val rule = createComposeRule()
    @get:Rule val host = composeHost(rule)
    private val context = ApplicationProvider.getApplicationContext<App>()
    private val dao = AppDatabase.get(context).cellParamsDao()
    private val server = PluginReportServer()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        .create(ApiService::class.java)

    init {
        runBlocking {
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

    private fun show(cell: CellInfoModel) = rule.setContent { QuariLorScreen(cell, MenuQuariLorViewModel(api, LteSiteClient(dao))) }

    private fun awaitText(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun servingLteCellIsFoundAndItsSiteOpensOnTheMap() {
        show(CellInfoModel(rat = "LTE", tac = "9001", earfcn = "1850", pci = "77", nci = "120000257"))
        rule.onNodeWithText("Fill from serving cell").performScrollTo().performClick()
        rule.onNodeWithText("Query").performScrollTo().performClick()
        awaitText("LTE cells found: 1")
        rule.onNodeWithText("Optics Valley 1").assertExists()
        rule.onNodeWithText("Map (WGS-84)").performScrollTo().performClick()
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(AmapMapActivity::class.java.name, intent.component!!.className)
        assertEquals("Optics Valley 1", intent.getStringExtra(AmapMapActivity.EXTRA_TITLE))
        runBlocking { assertEquals(1, dao.countLte()) }
    }

    @Test
    fun nrCellIsFoundByItsPci() {
        show(CellInfoModel(rat = "NR"))
        rule.onNodeWithText("NR PCI", substring = true).performScrollTo().performTextInput("301")
        rule.onNodeWithText("Query").performScrollTo().performClick()
        awaitText("NR cells found: 1")
        rule.onNodeWithText("NR East").assertExists()
    }

    @Test
    fun theServersRefusalIsShown() {
        show(CellInfoModel(rat = "LTE"))
        rule.onNodeWithText("TAC", substring = true).performScrollTo().performTextInput("9001")
        rule.onNodeWithText("EARFCN", substring = true).performScrollTo().performTextInput("1850")
        rule.onNodeWithText("ECI").performScrollTo().performTextInput("999999999")
        rule.onNodeWithText("Query").performScrollTo().performClick()
        awaitText("Query failed: HTTP 400")
        rule.onNodeWithText("eci out of range", substring = true).assertExists()
    }
}
