/*
 * Opens the font settings route, moves its slider to LARGE, and checks the in-memory level, the
 * shown label and the stored level. reset puts both the level and the store back to MEDIUM after
 * each test.
 */
package app.fontsize

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.App
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A font level picked on the screen takes effect at once and is stored for the next start. */
@RunWith(RobolectricTestRunner::class)
class FontSizeScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Used only to read back the stored level.
     */
    private val repository = FontSizeRepository(ApplicationProvider.getApplicationContext<App>())

    // the level and its store live as long as the process, beyond this test
    @After
    fun reset() = runBlocking {
        FontSizeFlows.setLevel(FontSizeLevel.MEDIUM)
        FontSizeFlows.persist(FontSizeLevel.MEDIUM)
    }

    @Test
    fun pickedLevelIsShownAndPersists() {
        openRoute(rule, "font_settings")
        // The slider sits at index 2 of a lazy list, which composes only items scrolled into view.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex)).performScrollToIndex(2)
        // SetProgress sets the slider value; LARGE's ordinal as a float selects that level.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(FontSizeLevel.LARGE.ordinal.toFloat()) }
        assertEquals(FontSizeLevel.LARGE, FontSizeFlows.fontSizeLevel.value)
        rule.onNodeWithText("\uD83D\uDD35 Large").assertExists()
        // The stored level can lag the shown one, so the check polls for up to 5 seconds.
        rule.waitUntil(5_000) { runBlocking { repository.loadLevel() } == FontSizeLevel.LARGE }
    }
}
