/*
 * Starts MainActivity through the Compose rule and checks what App's start leaves behind: the
 * context EnvironmentProbe holds, one unfinished import work entry, the resumed activity on its
 * home tab, the bottom bar's route switching, and a font size level read back from its store on a
 * fresh onCreate. waitFor polls because work and flows settle on other threads.
 */
package com.welrelor.networkhelper

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls every 20 ms for up to 10 s, then reads once more and asserts, so a value never reached
     * fails with the expected and last values shown.
     */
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
            // The unique name maps to a list of work infos; listOf(false) requires exactly one
            // entry, and that one not finished.
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(ImportWorker.UNIQUE_NAME).get().map { it.state.isFinished }
        }
        assertEquals(Lifecycle.State.RESUMED, rule.activity.lifecycle.currentState)
        // MainActivity opens on the home route
        rule.onNodeWithContentDescription("home").assertIsSelected()
    }

    @Test
    fun bottomBarSwitchesRoutesAndShowsOnlyOnItsOwn() {
        rule.onNodeWithContentDescription("radar").performClick()
        rule.onNodeWithContentDescription("radar").assertIsSelected()
        rule.onNodeWithContentDescription("home").assertIsNotSelected()
        // a route of the menu, with a view model from the Hilt graph, has no bottom bar
        openRoute(rule, "plugin_share")
        rule.onNodeWithContentDescription("home").assertDoesNotExist()
    }

    @Test
    fun fontLevelIsLoadedFromItsStore() {
        // MEDIUM is the level the flow must hold before anything is persisted.
        waitFor(FontSizeLevel.MEDIUM) { FontSizeFlows.fontSizeLevel.value }
        runBlocking { FontSizeFlows.persist(FontSizeLevel.HUGE) }
        // the next start reads the stored level
        app.onCreate()
        waitFor(FontSizeLevel.HUGE) { FontSizeFlows.fontSizeLevel.value }
    }
}
