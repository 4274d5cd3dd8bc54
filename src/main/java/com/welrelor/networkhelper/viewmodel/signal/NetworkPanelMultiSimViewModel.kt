package com.welrelor.networkhelper.viewmodel.signal

import android.app.Application
import android.content.IntentFilter
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cellinfo.ServiceContext
import app.cellinfo.cellStates
import app.network.NetworkEventReceiver
import app.state.HeldNrCa
import app.state.SignalSnapshot
import app.state.SubscriptionSignalMapper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import radio.nrca.LteCaInfo
import radio.nrca.NrCaInfo

/**
 * The multi-SIM signal panel: every active subscription's serving cell from the per-subscription
 * listeners, merged with the LTE and NR carrier aggregation broadcast for its SIM slot. A good NR CA
 * report is held for 3 s (SubscriptionSignalMapper) so the panel does not flicker.
 */
class NetworkPanelMultiSimViewModel(application: Application) : AndroidViewModel(application) {
    private val services = ServiceContext(application)

    /** subId -> the last good NR CA report and until when it is shown. */
    val heldNrCaStates: MutableMap<Int, HeldNrCa> = ConcurrentHashMap()

    val activeSubscriptions: StateFlow<List<SubscriptionInfo>> = MutableStateFlow(
        services.activeSubscriptions
    )

    /** The default data subscription, shown first; null when the phone names none. */
    val preferredSubscriptionId: StateFlow<Int?> = MutableStateFlow(
        SubscriptionManager.getDefaultDataSubscriptionId().takeIf { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
    )

    /** LTE and NR CA reports by SIM slot, as NetworkEventReceiver modes 1 and 2 store them from broadcasts. */
    private val lteCa = ServiceContext(application)
    private val nrCa = ServiceContext(application)
    private val lteCaReceiver = NetworkEventReceiver(1, lteCa)
    private val nrCaReceiver = NetworkEventReceiver(2, nrCa)

    init {
        // the reports come from the hooked radio process
        ContextCompat.registerReceiver(
            application, lteCaReceiver, IntentFilter("com.welrelor.networkhelper.action.LTECA_UPDATE"), ContextCompat.RECEIVER_EXPORTED
        )
        ContextCompat.registerReceiver(
            application, nrCaReceiver, IntentFilter("com.welrelor.networkhelper.action.NRCA_UPDATE"), ContextCompat.RECEIVER_EXPORTED
        )
    }

    val uiState: StateFlow<SignalSnapshot> =
        combine(cellStates(services), activeSubscriptions, nrCa.state, lteCa.state) { saved, subscriptions, nrCaBySlot, lteCaBySlot ->
            val mapper = SubscriptionSignalMapper(this)
            mapper.savedStates = saved
            mapper.subscriptions = subscriptions
            @Suppress("UNCHECKED_CAST")
            mapper.nrCaBySlot = nrCaBySlot as Map<Int, NrCaInfo>
            @Suppress("UNCHECKED_CAST")
            mapper.lteCaBySlot = lteCaBySlot as Map<Int, LteCaInfo>
            mapper.invokeSuspend(Unit) as SignalSnapshot
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SignalSnapshot(0L, emptyMap()))

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(lteCaReceiver)
        getApplication<Application>().unregisterReceiver(nrCaReceiver)
    }
}
