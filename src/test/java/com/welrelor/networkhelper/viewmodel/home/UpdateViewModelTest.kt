/*
 * Tests how the update check in `UpdateViewModel` and the verify call in `DeveloperAuthViewModel`
 * respond to a local `PluginReportServer` reached through a Retrofit `ApiService`. Releases are
 * added to `server.releases` between checks and compared with the version code installed under
 * Robolectric. Answers arrive on the main looper, so `await` pumps it until the state settles.
 */
package com.welrelor.networkhelper.viewmodel.home

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer
import update.UpdateUiState

/** The update check's and the developer login's answers to what the server says, or to no server. */
@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = PluginReportServer()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        .create(ApiService::class.java)
    /**
     * Every release in the tests is built relative to this installed version code.
     */
    private val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode

    @After
    fun close() = server.close()

    /** Runs the main looper until [done] holds (the answers come back on it). */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        // After the 5 s deadline, the latest value is returned even if `done` never held, so the
        // assertion that follows reports the actual state.
        val end = System.currentTimeMillis() + 5000
        while (!done(read()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }

    private fun check(model: UpdateViewModel): UpdateUiState {
        model.checkForUpdate()
        // `Checking` is transient, so any other state is the answer.
        return await({ model.updateState.value }) { it !is UpdateUiState.Checking }
    }

    @Test
    fun onlyAHigherVersionCodeIsOfferedAndAForcedOneSaysSo() {
        val model = UpdateViewModel(app, api)
        // With no releases listed, the app counts as up to date.
        assertEquals(UpdateUiState.UpToDate, check(model))

        // A release with the installed version code is not offered.
        server.releases += JSONObject(mapOf("versionCode" to installed, "versionName" to "same", "updateContent" to "", "force" to false))
        assertEquals(UpdateUiState.UpToDate, check(model))

        server.releases += JSONObject(mapOf("versionCode" to installed + 1, "versionName" to "next", "updateContent" to "", "force" to true))
        val offer = check(model) as UpdateUiState.Available
        // The offer carries the release's name, and the release's force flag is taken over.
        assertEquals(listOf("next", true), listOf(offer.response.versionName, offer.force))
        model.dismissUpdate()
        // Dismissing the offer returns the state to Idle.
        assertEquals(UpdateUiState.Idle, model.updateState.value)
    }

    @Test
    fun anUnreachableServerIsAnErrorForBoth() {
        // The server is closed before either call is made.
        server.close()
        assertTrue(check(UpdateViewModel(app, api)) is UpdateUiState.Error)

        val auth = DeveloperAuthViewModel(api)
        auth.verify("secret")
        // The wait ends once an error message appears. The other fields are then checked for the
        // finished state.
        val state = await({ auth.uiState.value }) { it.errorMessage != null }
        assertEquals(false, state.isVerifying)
        assertTrue(state.errorMessage!!.isNotBlank())
        assertNull(state.verifiedRole)
    }
}
