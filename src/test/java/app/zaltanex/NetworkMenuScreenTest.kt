/*
 * Tests the bottom-bar network menu, opened through its "menu" content description. The cell query
 * entry must switch to its route, shown by the "Query parameters" text. The drive test map entry
 * must start AmapMapActivity, read as the next activity started from the shadow of the rule's
 * activity.
 */
package app.zaltanex

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.ui.map.AmapMapActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network menu of the bottom bar: an entry opens its route, the drive map its activity. */
@RunWith(RobolectricTestRunner::class)
class NetworkMenuScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun openMenu() = rule.onNodeWithContentDescription("menu").performClick()

    @Test
    fun cellQueryEntryOpensItsRoute() {
        openMenu()
        rule.onNodeWithText("Look up a cell in the parameter library").performClick()
        rule.onNodeWithText("Query parameters").assertExists()
    }

    @Test
    fun driveMapEntryStartsTheMap() {
        openMenu()
        // the entry may lie under the bottom bar, so its click action runs rather than a touch
        rule.onNodeWithText("Drive test map").performSemanticsAction(SemanticsActions.OnClick)
        // nextStartedActivity is read once, so only the first start after the click is checked.
        assertEquals(AmapMapActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
    }
}
