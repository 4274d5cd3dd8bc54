package com.welrelor.networkhelper.viewmodel.signal

import android.app.Application
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cellinfo.ServiceContext
import app.cellinfo.cellStates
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
 * listeners, merged with the LTE and NR carrier aggregation reported for its SIM slot. A good NR CA
 * report is held for 3 s (SubscriptionSignalMapper) so the panel does not flicker.
 */
class NetworkPanelMultiSimViewModel(application: Application) : AndroidViewModel(application) {
    private val services = ServiceContext(application)

    /** subId -> the last good NR CA report and until when it is shown. */
    val heldNrCaStates: MutableMap<Int, HeldNrCa> = ConcurrentHashMap()

    val activeSubscriptions: StateFlow<List<SubscriptionInfo>> = MutableStateFlow(
        runCatching { services.subscriptionManager.activeSubscriptionInfoList.orEmpty() }.getOrDefault(emptyList())
    )

    /** The default data subscription, shown first; null when the phone names none. */
    val preferredSubscriptionId: StateFlow<Int?> = MutableStateFlow(
        SubscriptionManager.getDefaultDataSubscriptionId().takeIf { it != SubscriptionManager.INVALID_SUBSCRIPTION_ID }
    )

    /** NR CA reports by SIM slot. */
    val nrCaBySlot = MutableStateFlow<Map<Int, NrCaInfo>>(emptyMap())

    /** LTE CA reports by SIM slot. */
    val lteCaBySlot = MutableStateFlow<Map<Int, LteCaInfo>>(emptyMap())

    val uiState: StateFlow<SignalSnapshot> =
        combine(cellStates(services), activeSubscriptions, nrCaBySlot, lteCaBySlot) { saved, subscriptions, nrCa, lteCa ->
            val mapper = SubscriptionSignalMapper(this)
            mapper.savedStates = saved
            mapper.subscriptions = subscriptions
            mapper.qosBySlot = nrCa
            mapper.lteCaBySlot = lteCa
            mapper.invokeSuspend(Unit) as SignalSnapshot
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SignalSnapshot(0L, emptyMap()))
}
