package app.cellinfo

import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.ServiceStateBuilder
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.util.ReflectionHelpers
import radio.nrca.CellInfoModel

@RunWith(RobolectricTestRunner::class)
class SignalMonitorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val telephony = app.getSystemService(TelephonyManager::class.java)
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)

    private val lteAnchor = CellInfoLteBuilder.newBuilder().setRegistered(true)
        .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(777).setEarfcn(1300).setBands(intArrayOf(3)).build())
        .build()
    private val nrSecondary = CellInfoNrBuilder.newBuilder()
        .setCellConnectionStatus(CellInfo.CONNECTION_SECONDARY_SERVING)
        .setCellIdentity(CellIdentityNrBuilder.newBuilder().setNrarfcn(504990).setBands(intArrayOf(41)).build())
        .build()

    /** One active subscription in [slot], its listeners' maps collected into [received]. */
    private fun listen(subId: Int, slot: Int, received: MutableList<Map<Int, CellInfoModel>>): Job {
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(subId).setSimSlotIndex(slot).buildSubscriptionInfo()
        )
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(subId, telephony)
        return CoroutineScope(Dispatchers.Unconfined).launch { cellStates(ServiceContext(app)).collect { received += it } }
    }

    @Test
    fun eachSubscriptionReportsAnNsaCellWithItsAnchorUntilTheFlowCloses() {
        val received = mutableListOf<Map<Int, CellInfoModel>>()
        val collecting = listen(7, 1, received)

        shadowOf(telephony).setServiceState(
            ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE)
                .setOperatorName("CMCC", "CMCC", "46000").build()
        )
        shadowOf(telephony).setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
            )
        )
        shadowOf(telephony).setAllCellInfo(listOf(lteAnchor, nrSecondary))
        shadowOf(Looper.getMainLooper()).idle()

        val model = received.last().getValue(7)
        assertEquals(
            listOf("NR", "41", "2524.95 MHz", "NSA", "46000", "LTE", "NR_NSA", 7, 1, ""),
            listOf(model.rat, model.bandNumber, model.dlFreqMHz, model.networkMode, model.operator,
                model.rawNetworkTypeName, model.overrideNetworkTypeName, model.subId, model.slotIndex, model.statusText)
        )
        assertEquals(listOf("LTE", "777", "B3 1800"), model.anchorCell!!.let { listOf(it.rat, it.nci, it.band) })

        // closing the flow unregisters the subscription's callback and the default-network callback
        val callback = shadowOf(telephony).lastTelephonyCallback as CellStateCallback
        assertEquals(1, shadowOf(connectivity).networkCallbacks.size)
        collecting.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(telephony).setAllCellInfo(listOf(lteAnchor))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, (callback.cellInfos.getValue(7) as List<*>).size)
        assertEquals(0, shadowOf(connectivity).networkCallbacks.size)
    }

    @Test
    fun theLegacyListenerReportsTheDataNetworkType() {
        val (serviceStates, cellInfos, signalStrengths, displayInfos, networkTypes) = List(5) { ConcurrentHashMap<Int, Any?>() }
        val sent = runBlocking {
            callbackFlow<Map<Int, CellInfoModel>> {
                // the maps in the order cellStates hands them to the listener before API 31
                LegacyPhoneStateListener(serviceStates, 7, ServiceContext(app), this, cellInfos, signalStrengths, displayInfos, networkTypes)
                    .onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE)
                close()
            }.first()
        }
        assertEquals("LTE", sent.getValue(7).rawNetworkTypeName)
    }

    @Test
    fun onApi30TheLegacyListenerIsToldOfTheOverrideType() {
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            val received = mutableListOf<Map<Int, CellInfoModel>>()
            val collecting = listen(5, 0, received)
            shadowOf(telephony).setTelephonyDisplayInfo(
                ShadowTelephonyManager.createTelephonyDisplayInfo(
                    TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                )
            )
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("NR_NSA", received.last().getValue(5).overrideNetworkTypeName)
            collecting.cancel()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun aSubscriptionWithoutCellsSaysWhy() {
        val received = mutableListOf<Map<Int, CellInfoModel>>()
        val collecting = listen(3, 0, received)
        shadowOf(telephony).setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_OUT_OF_SERVICE).build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无服务", received.last().getValue(3).statusText)
        assertEquals("-", received.last().getValue(3).rat)
        collecting.cancel()
    }
}
