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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings of the bottom bar: an item opens its route, a switch is stored with its rule. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    // an item may lie under the bottom bar, so its click action runs rather than a touch
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun fontSizeItemOpensTheFontScreen() {
        rule.onNodeWithContentDescription("settings").performClick()
        val list = SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)
        rule.waitUntil(5_000) { rule.onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(list).performScrollToIndex(2)
        tap("Font size")
        // the font screen's preview
        rule.onNodeWithText("79 · 100M").assertExists()
    }

    @Test
    fun automaticRangeTurnsTheChartOnAndChartOffTurnsItOff() {
        rule.onNodeWithContentDescription("settings").performClick()
        tap("Automatic chart range")
        rule.onNodeWithText("Signal chart").assertIsOn()
        assertEquals(true to true, AppSettingsStore.load(rule.activity).run { autoRangeChart to enableSignalChart })
        tap("Signal chart")
        assertEquals(false to false, AppSettingsStore.load(rule.activity).run { autoRangeChart to enableSignalChart })
    }
}
