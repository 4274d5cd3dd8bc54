/*
 * Drives the cell-parameter import in two ways: through the Compose screen of `MainActivity`, and
 * directly through an `ImportViewModel`. The view model uses a Retrofit `ApiService` aimed at a
 * local `PluginReportServer` and an `LteSiteClient` over the Room dao. The steps run in order:
 * `selectMode`, then `loadFile` to parse, then `writeCells` to store in the local database, then
 * `importCells` to upload. The tests assert parse counts, error texts, table counts and the
 * recorded request body. Jobs finish only while the Robolectric main looper is pumped. The
 * database comes from `AppDatabase.get` and outlives each test, so `@After` clears both tables and
 * closes the server.
 */
package com.welrelor.networkhelper.viewmodel.belvetro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.db3.LteSiteClient
import com.welrelor.networkhelper.App
import com.welrelor.networkhelper.db.AppDatabase
import com.welrelor.networkhelper.network.api.ApiService
import importui.ImportMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer
import java.io.File

/** The import as the screen drives it, its server API on the report-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImportViewModelTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val context = ApplicationProvider.getApplicationContext<App>()
    /**
     * The same database instance is shared by the screen, the view model and the assertions.
     */
    private val dao = AppDatabase.get(context).cellParamsDao()
    private val server = PluginReportServer()
    private val viewModel = ImportViewModel(
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java),
        LteSiteClient(dao),
    )

    @After
    fun clear() = runBlocking {
        server.close()
        dao.deleteAllLte()
        dao.deleteAllNr()
    }

    /**
     * Work posted to the main looper runs only when the looper is idled. The sleep lets background
     * threads make progress between turns. This loops for ever if the job never completes.
     */
    private fun Job.finish() {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /**
     * This runs the steps in their required order and waits for each job before starting the next.
     */
    private fun import(mode: ImportMode, uri: Uri) {
        viewModel.selectMode(mode)
        viewModel.loadFile(context, uri).finish()
        viewModel.writeCells().finish()
    }

    /**
     * This polls for up to 10 s and idles the looper on each check. On failure the semantics tree
     * is printed into the error, so the missing text can be found.
     */
    private fun shows(text: String) = try {
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        throw AssertionError(rule.onRoot().printToString(), e)
    }

    @Test
    @Config(qualifiers = "w411dp-h900dp")
    fun lteCsvInGb18030IsWrittenFromTheScreenAndAStoredCellSkipped() = runBlocking {
        // The CSV is tab-separated. It has header names in mixed case, a blank line, a quoted
        // name, and a last row that repeats the first row's eci.
        val csv = "tac\tpci\tenodeb_id\tearfcn\tcell_id\tECI\tlocal_cell_id\tCell Name\tlongitude\tlatitude\tazimuth\n" +
            "9001\t77\t468751\t1850\t1\t120000257\t1\t\"光谷一区\"\t114.3\t30.5\t120\n" +
            "\n" +
            "9001\t78\t468751\t1850\t2\t120000258\t2\t光谷二区\t114.3\t30.5\t240\n" +
            "9001\t77\t468751\t1850\t1\t120000257\t1\t重复\t114.3\t30.5\t120\n"
        // The GB18030 bytes make the Chinese names decode only if the file's charset is detected.
        val uri = file("lte.csv", csv.toByteArray(charset("GB18030")))
        openRoute(rule, "import_cell_params")
        rule.onNodeWithText("LTE").performClick()
        rule.onNodeWithText("Choose a file").performClick()
        // the system's file chooser answers with the file
        val chooser = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Three rows are parsed: the blank line is skipped, but the duplicate still counts.
        shows("3 rows parsed")
        rule.onNodeWithText("lte.csv").assertExists()
        // The quotes around the first name are removed.
        rule.onNodeWithText("pci=77, enodebId=468751, earfcn=1850, cellId=1, eci=120000257, localCellId=1, cellName=光谷一区", substring = true).assertExists()

        rule.onNodeWithText("Write into library").performClick()
        // Only two rows are written, because the repeated eci is skipped.
        shows("The rows were written into the library\n写入本地工参 2 条")
        assertEquals(2, dao.countLte())
    }

    @Test
    fun nrXlsxIsWrittenIntoTheLibraryAndSentToTheServer() = runBlocking {
        val headers = listOf("GCellID", "CellName", "Longitude", "Latitude", "Azimuth", "NR_PCI", "NR_ARFCN", "NR_TAC")
        val bytes = XSSFWorkbook().use { book ->
            val sheet = book.createSheet()
            val head = sheet.createRow(0)
            headers.forEachIndexed { i, h -> head.createCell(i).setCellValue(h) }
            // The first GCellID is a numeric cell and the second is a text cell. Both must come
            // out as the same digits without ".0".
            listOf(listOf(6000000000123.0, "站A", 114.3, 30.5, 60.0, 500.0, 504990.0, 12.0),
                listOf("6000000000124", "站B", 114.4, 30.6, 180.0, 501.0, 504990.0, 12.0)).forEachIndexed { r, values ->
                val row = sheet.createRow(r + 1)
                values.forEachIndexed { i, v -> if (v is Double) row.createCell(i).setCellValue(v) else row.createCell(i).setCellValue(v as String) }
            }
            // The workbook is written to bytes so that it can be saved as the .xlsx file.
            java.io.ByteArrayOutputStream().also { book.write(it) }.toByteArray()
        }
        import(ImportMode.NR, file("nr.xlsx", bytes))

        // Importing runs the write step, so both rows are already in the NR table before the
        // upload.
        assertNull(viewModel.uiState.value.writeError)
        assertEquals(2, dao.countNr())

        viewModel.importCells().finish()
        assertTrue(viewModel.uiState.value.importSuccess)
        val request = server.requests.single()
        assertEquals("POST /cell-params/nr/batch-upsert", "${request.method} ${request.path}")
        val rows = JSONObject(request.body).getJSONArray("rows")
        assertEquals(2, rows.length())
        val cell = rows.getJSONObject(0)
        // Numeric cells such as 500.0 are sent as the integer 500, and gcellId is sent as a
        // string.
        assertEquals(listOf<Any?>("6000000000123", "站A", 500, 504990, 12, 60),
            listOf("gcellId", "cellName", "nrPci", "nrArfcn", "nrTac", "azimuth").map { cell.get(it) })

        // A server that can't be reached fails the import with its message.
        server.close()
        viewModel.importCells().finish()
        // The failed upload leaves neither the success flag nor the in-progress flag set.
        assertTrue(!viewModel.uiState.value.importSuccess && !viewModel.uiState.value.isImporting)
        assertNotNull(viewModel.uiState.value.importError)
    }

    @Test
    fun aBadFileShowsItsReasonOnTheScreen() {
        // NR_ARFCN is missing. The header is reported as "nrarfcn", lower-cased and without the
        // underscore.
        val uri = file("nr.csv", "GCellID,CellName,Longitude,Latitude,Azimuth,NR_PCI\n1,a,114,30,0,1\n".toByteArray())
        openRoute(rule, "import_cell_params")
        rule.onNodeWithText("Choose a file").performClick()
        val chooser = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        shows("No rows could be read from the file\n缺少必要表头: [nrarfcn]")
    }

    @Test
    fun aWriteEndingAfterTheNextFileIsChosenReportsNothingUnderIt() = runBlocking {
        val lte = "tac,pci,enodeb_id,earfcn,cell_id,eci,local_cell_id,cell_name,longitude,latitude,azimuth\n1,2,3,4,5,6,7,a,114,30,0\n"
        viewModel.selectMode(ImportMode.LTE)
        viewModel.loadFile(context, file("a.csv", lte.toByteArray())).finish()
        // The write is started but not awaited, so the next file is loaded while it may still be
        // running.
        val write = viewModel.writeCells()
        viewModel.loadFile(context, file("b.csv", lte.toByteArray())).finish()
        write.finish()
        // Both files hold the same row, so the table ends with a single row.
        assertEquals(1, dao.countLte())
        assertEquals("b.csv", viewModel.uiState.value.fileName)
        // The late write does not mark success under b.csv, and b.csv's parse count of 1 is kept.
        assertTrue(!viewModel.uiState.value.writeSuccess && viewModel.uiState.value.parsedCount == 1)
    }

    @Test
    fun aParseEndingAfterTheTypeIsSwitchedIsDropped() {
        val lte = "tac,pci,enodeb_id,earfcn,cell_id,eci,local_cell_id,cell_name,longitude,latitude,azimuth\n1,2,3,4,5,6,7,a,114,30,0\n"
        viewModel.selectMode(ImportMode.LTE)
        // The parse runs in LTE mode, but the mode switches to NR before it finishes, so its
        // result is discarded.
        val parse = viewModel.loadFile(context, file("a.csv", lte.toByteArray()))
        viewModel.selectMode(ImportMode.NR)
        parse.finish()
        assertNull(viewModel.parsedRecords())
        assertEquals(0, viewModel.uiState.value.parsedCount)
    }

    @Test
    fun aMissingRequiredHeaderOrABadLineIsReportedAndNothingWritten() = runBlocking {
        import(ImportMode.NR, file("nr.csv", "GCellID,CellName,Longitude,Latitude,Azimuth,NR_PCI\n1,a,114,30,0,1\n".toByteArray()))
        // The missing header is reported as a parse error, and the write step after it has nothing
        // to write.
        assertEquals("缺少必要表头: [nrarfcn]", viewModel.uiState.value.parseError)

        val lte = "tac,pci,enodeb_id,earfcn,cell_id,eci,local_cell_id,cell_name,longitude,latitude,azimuth\n" +
            "1,2,3,4,5,6,7,a,114,30,0\n" +
            "1,x2,3,4,5,7,7,b,114,30,0\n"
        import(ImportMode.LTE, file("lte.txt", lte.toByteArray()))
        assertEquals("第 3 行: pci 不是有效数字: x2", viewModel.uiState.value.parseError)
        // Neither table receives a row, not even the valid first line.
        assertEquals(0, dao.countLte())
        assertEquals(0, dao.countNr())
    }
}
