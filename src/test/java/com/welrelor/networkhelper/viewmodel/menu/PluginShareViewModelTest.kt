/*
 * Tests PluginShareViewModel in two ways. The first is through its route in MainActivity, driven
 * by Compose clicks against a PluginReportServer that serves zip files from a temp folder and
 * stores uploads there. The second is through a separately built model whose private helpers are
 * called by reflection. The server address reaches the app through shared preferences before the
 * activity starts, so rule order matters. The route's model has its releaseZipPath redirected into
 * the app's files folder, so downloads and uploads use a real file, and system properties come
 * from the file named in GETPROP_STANDIN_FILE, written per test and deleted afterwards.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import android.preference.PreferenceManager
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.navController
import com.welrelor.networkhelper.openRoute
import connection.ConnectionChecker
import com.welrelor.networkhelper.network.api.ApiService
import java.io.File
import java.nio.file.Files
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer

/**
 * The plugin share's route in MainActivity, its API client pointed at the plugin-server stand-in, and
 * the model built the same way on a Retrofit [ApiService] for its rules; its shell runs through the su stand-in, getprop reads $GETPROP_STANDIN_FILE. The
 * error text and property helpers are also reached by reflection for their rules.
 */
@RunWith(RobolectricTestRunner::class)
class PluginShareViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds the zips the server lists and serves and receives uploaded ones; it is removed after
     * each test.
     */
    private val plugins = Files.createTempDirectory("plugins").toFile()
    private val server = PluginReportServer(plugins)

    /** Points the app's server setting at the stand-in before the app makes its API client. */
    @get:Rule(order = 0)
    val serverSetting = object : ExternalResource() {
        override fun before() {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ConnectionChecker.KEY_TARGET, server.baseUrl.removePrefix("http://").trimEnd('/')).commit()
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()
    private val okHttp = OkHttpClient()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl).client(okHttp)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    /**
     * A model of its own, not the route's, used by the reflection and getFileSize tests; it shares
     * its OkHttp client with the Retrofit API.
     */
    private val model = PluginShareViewModel(api, okHttp, app)
    private val props = File(System.getenv("GETPROP_STANDIN_FILE"))

    @After
    fun close() {
        server.close()
        props.delete()
        plugins.deleteRecursively()
    }

    /**
     * Opens the route and points its model's plugin file into this app's files, where the engineer
     * app's folder lies on this machine.
     */
    private fun openScreen(): File {
        openRoute(rule, "plugin_share")
        val target = File(app.filesDir, "engineer/files/plugin-release.zip")
        // releaseZipPath is private, so reflection writes it on the model the route already
        // created. openRoute must run first, or the back stack entry holds no model yet.
        PluginShareViewModel::class.java.getDeclaredField("releaseZipPath").apply { isAccessible = true }.set(routeModel(), target.path)
        return target
    }

    /** The model the route's back stack entry holds. */
    private fun routeModel(): PluginShareViewModel {
        val navController = navController(rule)
        // This factory implements no create, so the provider returns the PluginShareViewModel
        // already in the entry's store rather than building another.
        val noNew = object : ViewModelProvider.Factory {}
        return ViewModelProvider(navController.currentBackStackEntry!!.viewModelStore, noNew)[PluginShareViewModel::class.java]
    }

    @Test
    fun pickedPluginIsDownloadedIntoTheEngineerApp() {
        // The older zip gets an early modification time, so 2.4.1 is the newest file.
        File(plugins, "2.4.0.zip").apply { writeBytes(ByteArray(100)) }.setLastModified(1_000L)
        val newest = File(plugins, "2.4.1.zip").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val target = openScreen()

        rule.onNodeWithText("Pick a version").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Version: 2.4.0").fetchSemanticsNodes().isNotEmpty() }
        // The first "Download this" entry turns out to be 2.4.1, so the picker lists the newest
        // version first.
        rule.onAllNodesWithText("Download this")[0].performClick()
        rule.onNodeWithText("Version: 2.4.1").assertExists()
        // The screen still names the engineer app's path on the device, even though the file is
        // written to the redirected target.
        rule.onNodeWithText("Written to: /data/data/com.oplus.engineernetwork/files/plugin-release.zip").assertExists()
        rule.onNodeWithText("Download").performClick()

        rule.waitUntil(5_000) { rule.onAllNodesWithText("The plugin is installed").fetchSemanticsNodes().isNotEmpty() }
        assertArrayEquals(newest.readBytes(), target.readBytes())
        // The download request went to the server's files path for the picked name.
        assertEquals("/plugin/download/files/2.4.1.zip", server.requests.last().path)
    }

    private fun call(name: String, vararg args: Any?): Any? {
        // single() throws if the name is overloaded or absent, so each helper called this way must
        // have exactly one declaration.
        val method = PluginShareViewModel::class.java.declaredMethods.single { it.name == name }
        method.isAccessible = true
        return method.invoke(model, *args)
    }

    @Test
    fun httpErrorBodyBecomesItsText() {
        // With both keys, the detail is the error value, a colon and the trimmed message. With
        // only a message, it is just the message. A blank body leaves only the status.
        assertEquals("HTTP 429 - quota: too many uploads",
            call("formatHttpError", 429, """{"error":"quota","message":" too many uploads "}"""))
        assertEquals("HTTP 403 - denied", call("formatHttpError", 403, """{"message":"denied"}"""))
        // a body that is no JSON is the detail itself, cut at 320 characters
        assertEquals("HTTP 502 - " + "x".repeat(320), call("formatHttpError", 502, "x".repeat(400)))
        assertEquals("HTTP 500", call("formatHttpError", 500, "  "))
    }

    @Test
    fun fileSizeIsReadThroughTheShell() {
        val dir = File(app.cacheDir, "plugin").apply { mkdirs() }
        // The apostrophe and space in the name check that the path survives the shell's quoting;
        // the 1234 bytes written must come back as the size, and a missing file gives -1.
        val zip = File(dir, "it's release.zip").apply { writeBytes(ByteArray(1234)) }
        assertEquals(1234L, model.getFileSize(zip.path))
        assertEquals(-1L, model.getFileSize(File(dir, "absent.zip").path))
    }

    @Test
    fun systemPropertyIsReadThroughGetprop() {
        props.writeText("ro.build.version.release=15\nro.product.model=Pixel 9 Pro\n")
        assertEquals("Pixel 9 Pro", call("readSystemProperty", "ro.product.model"))
        // A key that is missing from the props file reads as an empty string.
        assertEquals("", call("readSystemProperty", "ro.product.brand"))
    }

    @Test
    fun ownPluginIsSharedForThisFirmwareBuildAndReported() {
        props.writeText("ro.build.display.id=AB12_15.0.1\nro.product.model=Pixel 9 Pro\nro.build.version.release=15\n")
        // The plugin is written where openScreen points the model, after its folders are created.
        val plugin = openScreen().apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000) { (it % 7).toByte() }) }

        rule.onNodeWithText("Share my plugin").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Your plugin is shared, thank you").fetchSemanticsNodes().isNotEmpty() }
        // The upload is stored on the server under the ro.build.display.id value plus .zip.
        assertArrayEquals(plugin.readBytes(), File(plugins, "AB12_15.0.1.zip").readBytes())
        val report = server.requests.last()
        assertEquals("/plugin/upload/report", report.path)
        val body = JSONObject(report.body)
        assertEquals("AB12_15.0.1", body.getString("pluginVersion"))
        assertEquals("UPLOADED", body.getString("status"))
        assertEquals(3000L, body.getLong("fileSize"))
        // deviceInfo joins ro.product.model and ro.build.version.release with " / ".
        assertEquals("Pixel 9 Pro / 15", body.getString("deviceInfo"))
        // Only the checksum's length of 64 characters is checked, not its value.
        assertEquals(64, body.getString("checksum").length)
    }

    @Test
    fun refusedUploadShowsTheServersErrorText() {
        // No ro.build.display.id is given, and the server refuses the upload with 400; its text
        // appears in the formatHttpError shape.
        props.writeText("ro.product.model=Pixel 9 Pro\n")
        openScreen().apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }

        rule.onNodeWithText("Share my plugin").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("HTTP 400 - bad request: no build id").fetchSemanticsNodes().isNotEmpty() }
        // A refused upload is still reported, with status FAILED.
        assertEquals("FAILED", JSONObject(server.requests.last().body).getString("status"))
    }
}
