package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import java.io.File
import ng.BackendError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModemDriversViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = ViewModelStore()
    private val deny = File(System.getenv("SU_STANDIN_DENY"))

    private fun driversModel() =
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[ModemDriversViewModel::class.java]

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After
    fun clear() {
        store.clear()
        deny.delete()
    }

    @Test
    fun backendThatSuRefusesIsABackendError() {
        deny.parentFile?.mkdirs()
        deny.createNewFile()
        val model = driversModel()
        var exhausted: Boolean? = null
        model.runAction({}, {}, { _, isExhausted -> exhausted = isExhausted })
        waitUntil { exhausted != null }
        val status = model.backendState.value.status
        assertTrue(status.toString(), status is BackendError && "permission denied" in status.message)
        assertEquals(false, exhausted)
    }
}
