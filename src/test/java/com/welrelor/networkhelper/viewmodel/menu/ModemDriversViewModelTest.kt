/*
 * Drives ModemDriversViewModel against the real root helper process. The helper's code and library
 * are located through installRootHelper, it is started through su and app_process, and it talks to
 * a modem whose behaviour is scripted by the file named in QRTR_STANDIN_MODEM. Each test selects a
 * driver, runs its action through run(), then reads backendState, statusText and recovering. The
 * ViewModelStore owns the models and is cleared after each test.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import java.io.File
import jf.ModemDriver
import ng.Backend
import ng.BackendConnected
import ng.BackendError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The driver screen's model down to the root helper, started through the su and app_process
 * stand-ins, on the modem stand-in stubs/qrtr (state file: $QRTR_STANDIN_MODEM).
 */
@RunWith(RobolectricTestRunner::class)
class ModemDriversViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = ViewModelStore()
    /**
     * While this file exists, su refuses to start the helper, as the last test shows. It is
     * deleted after every test so that later tests are not refused.
     */
    private val deny = File(System.getenv("SU_STANDIN_DENY"))
    private val modem = File(System.getenv("QRTR_STANDIN_MODEM"))

    @Before
    fun installHelper() {
        app.installRootHelper()
        // With the modem file deleted, the modem has no injected failure; a test writes the file
        // to script one.
        modem.delete()
    }

    @After
    fun clear() {
        store.clear()
        deny.delete()
    }

    private fun driversModel(): ModemDriversViewModel = store.model(app)

    /** Runs the selected driver's action and returns null on success, else whether it was ClientIdsExhausted. */
    private fun ModemDriversViewModel.run(): Boolean? {
        // Stays null unless the failure callback runs, so a successful run returns null.
        var outcome: Boolean? = null
        var done = false
        // The action reports through three callbacks: the first is ignored, the second marks
        // success, and the third records the exhausted flag of a failure. So run() gives null
        // after success, true after ClientIdsExhausted and false after any other error.
        runAction({}, { done = true }, { _, exhausted -> outcome = exhausted; done = true })
        // Also waits for isRunning to drop, so the state the test reads next is not from an action
        // that is still running.
        waitUntil { done && !isRunning.value }
        return outcome
    }

    @Test
    fun connectsTheSelectedBackend() {
        val model = driversModel()
        model.selectDriver(ModemDriver.QUALCOMM)
        assertEquals(null, model.run())
        val state = model.backendState.value
        assertEquals(BackendConnected, state.status)
        assertEquals(Backend.QUALCOMM, state.backend)
        assertEquals(3, state.cellInfo?.getJSONObject("lte")?.getInt("band"))
        // the choice outlives the model
        val other = ViewModelStore()
        assertEquals(ModemDriver.QUALCOMM, other.model<ModemDriversViewModel>(app).selectedDriver.value)
        other.clear()
    }

    @Test
    fun recoversFromClientIdsExhausted() {
        // the modem refuses the band query (NAS 0x34) once with QMI error 5
        modem.writeText("fail.3.52 5 1\n")
        val model = driversModel()
        model.selectDriver(ModemDriver.QUALCOMM)
        // The first run hits the injected error and reports ClientIdsExhausted; statusText carries
        // the QMI error code in the (0x05) form.
        assertEquals(true, model.run())
        assertTrue(model.recovering.value)
        assertTrue(model.statusText.value, "(0x05)" in model.statusText.value)
        // the recovery released this model's helper, and the cleanup of left-behind helpers did not fail
        assertEquals(BackendError("后端服务已释放"), model.backendState.value.status)
        assertFalse(model.statusText.value, "无法读取系统组件" in model.statusText.value)
        // The injected failure was used up by the first run, so a second run connects again.
        assertEquals(null, model.run())
        assertEquals(BackendConnected, model.backendState.value.status)
    }

    @Test
    fun backendThatSuRefusesIsABackendError() {
        // The parent folders are created first in case the deny file's folder does not exist yet.
        deny.parentFile?.mkdirs()
        deny.createNewFile()
        val model = driversModel()
        // No driver is selected here. The refused su start comes back as an ordinary failure, not
        // as ClientIdsExhausted.
        assertEquals(false, model.run())
        val status = model.backendState.value.status
        assertTrue(status.toString(), status is BackendError && "permission denied" in status.message)
    }
}
