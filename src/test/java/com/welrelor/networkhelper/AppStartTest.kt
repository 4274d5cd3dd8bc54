package com.welrelor.networkhelper

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.environment.EnvironmentProbe
import app.fontsize.FontSizeFlows
import app.fontsize.FontSizeLevel
import app.importer.ImportWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun <T> waitFor(expected: T, read: () -> T) {
        val end = System.currentTimeMillis() + 10_000
        while (read() != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(expected, read())
    }

    @Test
    fun startRunsTheFourStepsAndShowsMainActivity() {
        assertSame(app, EnvironmentProbe.context)
        // a periodic job is never finished: it waits for its next period or runs
        waitFor(listOf(false)) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(ImportWorker.UNIQUE_NAME).get().map { it.state.isFinished }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }

    @Test
    fun fontLevelIsLoadedFromItsStore() {
        waitFor(FontSizeLevel.MEDIUM) { FontSizeFlows.fontSizeLevel.value }
        runBlocking { FontSizeFlows.persist(FontSizeLevel.HUGE) }
        // the next start reads the stored level
        app.onCreate()
        waitFor(FontSizeLevel.HUGE) { FontSizeFlows.fontSizeLevel.value }
    }
}
