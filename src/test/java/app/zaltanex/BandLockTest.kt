/*
 * Tests band locking, where the app broadcasts BandLocker.ACTION_REQUEST intents to the hook that
 * EngineerHookEntry installs and shows the reply as a status. setUp grants phone-state permission,
 * makes subscription 1 active, installs the hook on the application context and registers the
 * reply receiver through ReceiverRegistration with the "done" and "not confirmed" prefixes,
 * writing into locked, result and process. Tests either drive the screen through the
 * engineer_band_lock route or call ConnectAction directly. They then read the sent requests from
 * the shadow context's broadcast list.
 */
package app.zaltanex

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.SubscriptionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import com.welrelor.networkhelper.xposed.EngineerHookEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BandLockTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val locked = mutableStateOf(false)
    private val result = mutableStateOf("")
    private val process = mutableStateOf("")
    private val connecting = mutableStateOf(true)
    private val status = mutableStateOf("")

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(context.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo())
        EngineerHookEntry().install(context)
        // The effect is invoked by hand outside any composition and is never disposed, so the
        // receiver stays registered for the whole test.
        ReceiverRegistration.disposableEffectResult(context, "done", "not confirmed", locked, result, process).invoke(DisposableEffectScope())
    }

    /** The requests the app sent to the hook, oldest first. */
    private fun requests(): List<Intent> = shadowOf(context).broadcastIntents.filter { it.action == BandLocker.ACTION_REQUEST }

    /**
     * Returns -1 when a request carries no network mode.
     */
    private fun Intent.mode() = getIntExtra(BandLocker.EXTRA_NETWORK_MODE, -1)

    /**
     * Builds a ConnectAction for SIM 1 on subscription 1 with the caller's radio mode, LTE and NR
     * sets, subscription-id text and override; most tests keep the empty defaults for the last
     * two.
     */
    private fun connect(mode: RadioMode, lte: Set<Int>, nr: Set<Int>, subIdText: String = "", override: String = "") {
        ConnectAction(
            context, "SIM 1", "LTE", "No band selected", mutableStateOf(mode),
            mutableStateOf(subIdText), mutableStateOf(DeviceConfig("SIM 1", 1)), mutableStateOf(""),
            mutableStateOf(PowerLevelState.WCDMA_ONLY), connecting, status,
            mutableStateOf(lte), mutableStateOf(nr), mutableStateOf(override),
        ).invoke()
        // Idling lets the broadcast reach the hook and its reply reach the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bandsAreLockedAndClearedFromTheScreen() {
        openRoute(rule, "engineer_band_lock")
        rule.onNodeWithText("SIM 1").performClick()
        // Bands are tapped B3 then B1; the sent array is sorted before comparing, so its order is
        // not asserted.
        rule.onNodeWithText("B3 1800").performScrollTo().performClick()
        rule.onNodeWithText("B1 2100").performScrollTo().performClick()
        rule.onNodeWithText("Lock selected").performScrollTo().performClick()
        rule.waitForIdle()

        val lock = requests().last()
        assertEquals(BandLocker.COMMAND_LOCK_BANDS, lock.getStringExtra(BandLocker.EXTRA_COMMAND))
        assertEquals(listOf(1, 3), lock.getIntArrayExtra(BandLocker.EXTRA_BANDS)!!.sorted())
        assertEquals(11, lock.mode())
        assertEquals(1, lock.getIntExtra(BandLocker.EXTRA_SUB_ID, -1))
        rule.onNodeWithText("Status: done · 2 bands locked, network mode 11 · hex=5 · SIM 1 · LTE · com.welrelor.networkhelper").assertExists()

        // Switching to the 5G NR tab before clearing changes the mode sent with the clear request,
        // 23 here instead of 11.
        rule.onNodeWithText("5G NR").performScrollTo().performClick()
        rule.onNodeWithText("Unlock / clear").performScrollTo().performClick()
        rule.waitForIdle()
        val clear = requests().last()
        assertTrue(clear.getBooleanExtra(BandLocker.EXTRA_CLEAR, false))
        assertEquals(23, clear.mode())
        rule.onNodeWithText("Status: done · locks cleared, network mode 23 · Bands unlocked · com.welrelor.networkhelper").assertExists()
    }

    @Test
    fun lockRefusedByTheHookIsReportedWithItsMessage() {
        // Subscription 7 is not active, so the hook refuses and result shows its message after the
        // "not confirmed" prefix.
        connect(RadioMode.NR5G, setOf(3), setOf(78), subIdText = "7")

        assertEquals("not confirmed · subscription 7 is not active", result.value)
        assertFalse(locked.value)
        assertEquals(7, requests().last().getIntExtra(BandLocker.EXTRA_SUB_ID, -1))
    }

    @Test
    fun refusalAfterASuccessIsDropped() {
        // The override text 24 replaces the tab's mode, and the request carries 24.
        connect(RadioMode.NR5G, setOf(3), setOf(78, 41), override = "24")
        val success = "done · 2 bands locked, network mode 24 · hex=20000000010000000000"
        assertEquals(success, result.value)
        assertEquals(24, requests().last().mode())

        // A later refusal must not overwrite an earlier success: result keeps the success text and
        // locked stays true.
        connect(RadioMode.NR5G, setOf(3), setOf(78), subIdText = "7")
        assertEquals(success, result.value)
        assertTrue(locked.value)
    }

    @Test
    fun legacyModeSetsTwoNetworkModesAndEmptyBandsOnlyToast() {
        // Legacy 2G/3G with no bands still sends two requests, mode 3 and then
        // PowerLevelState.WCDMA_ONLY's code, and sets the status to "SIM 1 · LTE".
        connect(RadioMode.LEGACY_2G3G, emptySet(), emptySet())
        assertEquals(listOf(3, PowerLevelState.WCDMA_ONLY.code), requests().map { it.mode() })
        assertTrue(result.value.startsWith("done · network mode"))
        assertEquals("SIM 1 · LTE", status.value)

        // Resetting connecting and status lets the next call show that an empty set for the
        // current LTE tab stops with a toast, sending nothing and touching neither state.
        connecting.value = true
        status.value = ""
        connect(RadioMode.LTE, emptySet(), setOf(78))
        assertEquals("No band selected", ShadowToast.getTextOfLatestToast())
        assertEquals(2, requests().size)
        assertTrue(connecting.value)
        assertEquals("", status.value)
    }

    @Test
    fun bandTogglesEditTheSetOfTheTab() {
        val mode = mutableStateOf(RadioMode.LTE)
        val lte: MutableState<Set<Int>> = mutableStateOf(setOf(1))
        val nr: MutableState<Set<Int>> = mutableStateOf(emptySet())
        // SelectionToggle edits the set of whichever tab mode holds at call time, and toggling 5
        // on the legacy tab changes neither set.
        val toggle = SelectionToggle(mode, lte, nr, 1)
        toggle.invoke(3, true)
        toggle.invoke(1, false)
        mode.value = RadioMode.NR5G
        toggle.invoke(78, true)
        mode.value = RadioMode.LEGACY_2G3G
        toggle.invoke(5, true)
        assertEquals(setOf(3), lte.value)
        assertEquals(setOf(78), nr.value)

        val expanded: MutableState<Set<RadioMode>> = mutableStateOf(emptySet())
        // With false, FilterToggle adds the current mode to the expanded set; with true, it
        // removes it.
        FilterToggle(false, expanded, mode, 0).invoke()
        assertEquals(setOf(RadioMode.LEGACY_2G3G), expanded.value)
        FilterToggle(true, expanded, mode, 0).invoke()
        assertEquals(emptySet<RadioMode>(), expanded.value)

        // The first set is the NR one, as bandsFor(NR5G) returns 78, while legacy mode gets no set
        // at all.
        val rule = ZaltaNexCarrierRule(setOf(78), setOf(3))
        assertEquals(null, rule.bandsFor(RadioMode.LEGACY_2G3G))
        assertEquals(setOf(78), rule.bandsFor(RadioMode.NR5G))
    }
}
