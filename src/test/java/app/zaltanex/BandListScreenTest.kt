/*
 * Tests the frequency calculator screen and the FrequencyCalc behind it. The screen tests open the
 * frequency_calculator route, type into the channel field and look for band, duplex and frequency
 * rows. The last test calls FrequencyCalc.calculate directly with a mode and checks the ordered
 * matches, the notes and a TDD uplink.
 */
package app.zaltanex

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertCountEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BandListScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun field() = rule.onNodeWithText("Channel (NR-ARFCN / EARFCN) or frequency in MHz")

    @Test
    fun channelsGiveTheirBandAndFrequencies() {
        openRoute(rule, "frequency_calculator")
        // 636666 falls in both n78 and n77, so the same downlink frequency is shown twice.
        field().performTextInput("636666")
        rule.onNodeWithText("NR n78  TDD").assertExists()
        rule.onNodeWithText("NR n77  TDD").assertExists()
        rule.onAllNodesWithText("DL 3549.99 MHz").assertCountEquals(2)

        field().performTextReplacement("1300")
        // In LTE mode, 1300 is read as an EARFCN in B3 with DL 1815 and UL 1720 MHz, the 95 MHz
        // FDD gap.
        rule.onNodeWithText("LTE").performClick()
        rule.onNodeWithText("LTE B3 1800  FDD").assertExists()
        rule.onNodeWithText("DL 1815 MHz").assertExists()
        rule.onNodeWithText("UL 1720 MHz").assertExists()
    }

    @Test
    fun emptyInvalidAndUnmatchedInputSayWhy() {
        openRoute(rule, "frequency_calculator")
        rule.onNodeWithText("Enter a channel or a frequency").assertExists()
        field().performTextInput("12a")
        rule.onNodeWithText("Error: Not a valid number").assertExists()
        // A negative value is rejected as invalid rather than reported as unmatched, while 10500
        // parses but lies in no band.
        field().performTextReplacement("-5")
        rule.onNodeWithText("Error: Not a valid number").assertExists()
        field().performTextReplacement("10500")
        rule.onNodeWithText("No band matches").assertExists()
    }

    @Test
    fun aFrequencyFindsEveryBandThatHoldsItAndATddBandSendsUpOnItsDownlink() {
        // In AUTO mode, 1850.0 is taken as MHz and every band holding it is listed, NR first, in
        // exactly this order.
        assertEquals(listOf("NR n3", "LTE B3 1800", "LTE B9", "LTE B35"),
            FrequencyCalc.calculate("1850.0", FrequencyCalcMode.AUTO)!!.map { "${it.rat} ${it.band}" })
        assertEquals(listOf("NR-ARFCN 370000"), FrequencyCalc.calculate("370000", FrequencyCalcMode.NR)!!.map { it.note })
        // For TDD band B40 the uplink is the downlink frequency, so ulMhz is 2330 MHz.
        val b40 = FrequencyCalc.calculate("38950", FrequencyCalcMode.LTE)!!.single()
        assertEquals("TDD", b40.duplex)
        assertEquals(2330.0, b40.ulMhz!!, 1e-9)
    }
}
