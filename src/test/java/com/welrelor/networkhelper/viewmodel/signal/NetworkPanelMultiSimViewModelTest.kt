/*
 * Feeds NetworkPanelMultiSimViewModel with broadcasts and Robolectric cell info for SIM slot 1,
 * and records every uiState it emits. Slot 1 maps to subscription 9, so broadcasts tagged slot 1
 * land in cellStates under 9. A good NR CA report is held in heldNrCaStates for a while, and the
 * tests age that hold by rewriting holdUntilMs instead of waiting. A report counts only while the
 * serving cell is NR on the same band, and moving to LTE drops the hold.
 */
package com.welrelor.networkhelper.viewmodel.signal

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.state.SignalSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.ShadowSubscriptionManager
import radio.nrca.NrCaCarrier

@RunWith(RobolectricTestRunner::class)
class NetworkPanelMultiSimViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val telephony = app.getSystemService(TelephonyManager::class.java)
    private lateinit var vm: NetworkPanelMultiSimViewModel
    private val snapshots = mutableListOf<SignalSnapshot>()
    /**
     * Unconfined runs the collector inside each emission, so snapshots gains every state as soon
     * as it is set.
     */
    private val collecting = CoroutineScope(Dispatchers.Unconfined)

    private val nrSa = CellInfoNrBuilder.newBuilder().setRegistered(true)
        .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
        .setCellIdentity(CellIdentityNrBuilder.newBuilder().setNrarfcn(636666).setBands(intArrayOf(78)).build())
        .build()
    private val lte = CellInfoLteBuilder.newBuilder().setRegistered(true)
        .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setEarfcn(1300).setBands(intArrayOf(3)).build())
        .build()

    /** SIM slot 1 carries subId 9. */
    @Before
    fun start() {
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(9).setSimSlotIndex(1).buildSubscriptionInfo()
        )
        // The per-subscription manager is the same shadowed instance, so setAllCellInfo changes
        // what the model reads for subId 9.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(9, telephony)
        vm = NetworkPanelMultiSimViewModel(app)
        // The model is built before any broadcast, so its receivers are registered in time.
        collecting.launch { vm.uiState.collect { snapshots += it } }
    }

    /**
     * Cancels the collector's job; the elvis keeps the result Unit when the scope has no Job.
     */
    @After
    fun stop() = collecting.coroutineContext[kotlinx.coroutines.Job]?.cancel() ?: Unit

    private fun broadcast(intent: Intent) {
        // Every broadcast is tagged slot 1, and idling the main looper delivers it before the test
        // reads any state.
        app.sendBroadcast(intent.putExtra("slot", 1))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An NR CA config of SIM slot 1 as the hooked radio process broadcasts it. */
    private fun report(vararg carriers: NrCaCarrier) {
        // Writes one object per carrier with band, dlBandwidth, dlState and ulState, wrapped in a
        // carriers array.
        val json = carriers.joinToString(",", "{\"carriers\":[", "]}") {
            "{\"band\":${it.bandRaw},\"dlBandwidth\":${it.dlBwRaw},\"dlState\":${it.dlStateLabel},\"ulState\":${it.ulStateLabel}}"
        }
        broadcast(Intent("com.welrelor.networkhelper.action.NRCA_UPDATE").putExtra("type", 2).putExtra("json", json))
    }

    private fun cell(info: CellInfo) {
        shadowOf(telephony).setAllCellInfo(listOf(info))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getValue throws if the latest snapshot has no entry for subscription 9.
     */
    private val current get() = snapshots.last().cellStates.getValue(9)

    @Test
    fun goodNrCaIsHeldThroughABadReportUntilTheHoldExpires() {
        cell(nrSa)
        val good = NrCaCarrier(78, 12, 2, 0)
        report(good)
        assertEquals(listOf(good), current.nrCa!!.carriers)
        // The hold recorded by the good report; its info is what stays on show.
        val held = vm.heldNrCaStates.getValue(9)

        // an inactive report within the 3 s hold still shows the good one
        report(NrCaCarrier(78, 12, 0, 0))
        // The same instance, not an equal copy, so the held info is shown unchanged.
        assertSame(held.info, current.nrCa)

        // once the hold has run out, a report without width or configured carrier clears it
        vm.heldNrCaStates[9] = held.copy(holdUntilMs = System.currentTimeMillis() - 1)
        report(NrCaCarrier(78, 99, 1, 0))
        assertNull(current.nrCa)
        assertNull(vm.heldNrCaStates[9])

        // a report that does not parse drops the slot's good one: nothing shows once its hold has run out
        report(good)
        vm.heldNrCaStates[9] = vm.heldNrCaStates.getValue(9).copy(holdUntilMs = System.currentTimeMillis() - 1)
        // This broadcast has no type extra, and its json is cut off.
        broadcast(Intent("com.welrelor.networkhelper.action.NRCA_UPDATE").putExtra("json", "{"))
        assertNull(current.nrCa)
    }

    @Test
    fun nrCaOfAnotherBandIsNotTakenAndLeavingNrDropsTheHold() {
        cell(nrSa)
        report(NrCaCarrier(41, 12, 2, 0))
        // The serving NR cell is on band 78, so a band 41 report is not taken.
        assertNull(current.nrCa)

        report(NrCaCarrier(78, 12, 2, 0))
        val lteJson = "{\"carriers\":[{\"idx\":0,\"pci\":21,\"dlEarfcn\":1300,\"ulEarfcn\":19300,\"band\":3,\"rsrp\":null}]}"
        // An LTE CA report whose rsrp is null, which stays null on the parsed carrier.
        broadcast(Intent("com.welrelor.networkhelper.action.LTECA_UPDATE").putExtra("json", lteJson))
        cell(lte)
        // With the serving cell now LTE, the NR CA is gone.
        assertEquals(listOf("LTE", null), listOf(current.rat, current.nrCa))
        assertEquals(
            listOf(21, 1300, 3, null),
            current.lte!!.carriers.single().let { listOf(it.physicalCellId, it.downlinkEarfcn, it.band, it.rsrp) }
        )
        assertNull(vm.heldNrCaStates[9])
    }
}
