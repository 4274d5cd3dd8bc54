/*
 * Drives the settings that the bottom bar's settings icon opens in MainActivity: the font size
 * item, the version item's update check and the chart switches. A rule ordered before the compose
 * rule stores a server_target whose port has just been closed, so the update check cannot connect.
 * Items are clicked through their semantics action after scrolling, and stored values are read
 * back with AppSettingsStore.load.
 */
package app.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import com.welrelor.networkhelper.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import java.net.ServerSocket
import org.robolectric.RobolectricTestRunner

/** The settings of the bottom bar: an item opens its route, a switch is stored with its rule. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /** The server setting names a port nothing listens on, so an update check fails. */
    @get:Rule(order = 0)
    val closedServer = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // Binding port 0 picks a free port, and use closes the socket at once, so nothing
                // listens there.
                val port = ServerSocket(0).use { it.localPort }
                // commit writes synchronously, before the activity starts and reads the setting.
                PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                    .edit().putString("server_target", "127.0.0.1:$port").commit()
                base.evaluate()
            }
        }
    }

    /**
     * Order 1, so MainActivity launches after the preference is written.
     */
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    // an item may lie under the bottom bar, so its click action runs rather than a touch
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun fontSizeItemOpensTheFontScreen() {
        rule.onNodeWithContentDescription("settings").performClick()
        // Matches the lazy list, the node that can scroll to an index.
        val list = SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)
        // Waits until the settings list is composed.
        rule.waitUntil(5_000) { rule.onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        // A lazy list composes only items near its viewport, so it is scrolled first to bring the
        // later items into the tree.
        rule.onNode(list).performScrollToIndex(2)
        tap("Font size")
        // the font screen's preview
        rule.onNodeWithText("79 · 100M").assertExists()
    }

    @Test
    fun aFailedUpdateCheckFromTheVersionItemShowsItsError() {
        rule.onNodeWithContentDescription("settings").performClick()
        val list = SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)
        rule.waitUntil(5_000) { rule.onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(list).performScrollToIndex(2)
        tap("Version")
        // The failure toast comes after the connection attempt, so the looper is idled until a
        // toast starting with Error: appears.
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true
        }
    }

    @Test
    fun automaticRangeTurnsTheChartOnAndChartOffTurnsItOff() {
        rule.onNodeWithContentDescription("settings").performClick()
        tap("Automatic chart range")
        // Turning automatic range on also switched the chart on.
        rule.onNodeWithText("Signal chart").assertIsOn()
        // Both settings are stored as true.
        assertEquals(true to true, AppSettingsStore.load(rule.activity).run { autoRangeChart to enableSignalChart })
        tap("Signal chart")
        // Turning the chart off also switched automatic range off, and both are stored.
        assertEquals(false to false, AppSettingsStore.load(rule.activity).run { autoRangeChart to enableSignalChart })
    }
}
