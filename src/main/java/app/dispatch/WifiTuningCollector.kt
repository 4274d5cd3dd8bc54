/*
 * Flow collector whose emit casts each value and the stored target to the types its case index
 * expects, letting one class serve several unrelated flows. Any index outside 0 to 7 takes the
 * iperf progress path, and the view model constructor selects case 4, SIM subscriptions. Every
 * case returns Unit after its work except case 3, which ends collection by throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.os.Build
import android.telephony.SubscriptionInfo
import android.view.View
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.lifecycle.Lifecycle
import iperf.IperfClientUiState
import app.iperf.IperfProgress
import app.network.diag.WifiTuningUiState
import app.network.wifi.WifiTuningUpdate
import app.radar.CynoRoUiState
import app.radar.SimSubscription
import app.ui3.Api34Helper
import app.ui3.MultiKindHolder
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel
import g1.d1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import u2.w1_2

// Flow collector shared by several call sites; caseIndex selects what is done with each value.
class WifiTuningCollector(val caseIndex: Int, val target: Any?) : FlowCollector<Any?> {

    constructor(viewModel: CynoRoViewModel, scope: CoroutineScope) : this(4, viewModel)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // States at or below CREATED (DESTROYED, INITIALIZED, CREATED) qualify; the layer
                // is read before area.layer is cleared so it can still be released, and the field
                // is set to null even when it already was.
                if ((value as Lifecycle.State) <= Lifecycle.State.CREATED) {
                    val node = target as TouchAreaNode
                    val area = node.area
                    val layer = area.layer
                    if (layer != null) {
                        node.currentValueOf(LocalGraphicsContext).releaseGraphicsLayer(layer)
                    }
                    area.layer = null
                }
                return Unit
            }
            1 -> {
                val interaction = value as b0.i_2
                val counter = target as d1_2
                // m_2 and d_2 values add one to the counter, n_2, e_2 and l_2 values subtract one,
                // and any other value leaves it unchanged.
                if (!(interaction is b0.m_2) && !(interaction is b0.d_2)) {
                    if (interaction is b0.n_2 || interaction is b0.e_2 || interaction is b0.l_2) {
                        counter.j(counter.i() - 1)
                    }
                } else {
                    counter.j(counter.i() + 1)
                }
                return Unit
            }
            2 -> {
                val store = target as c5.c0_2
                if (store.g.a() !is c5.l0_2) {
                    c5.c0_2.e(store, true)
                }
                return Unit
            }
            3 -> {
                // Keeps the value and stops the collection.
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector as owner so the operator catching it can
                // tell its own abort apart from one raised by another collector.
                throw AbortFlowException(this)
            }
            4 -> {
                val subscriptions = value as List<SubscriptionInfo>
                val stateFlow = (target as CynoRoViewModel).uiState
                // Presized to the input so adding one entry per subscription never grows the list.
                val list = ArrayList<SimSubscription>(subscriptions.size)
                val iterator = subscriptions.iterator()
                while (iterator.hasNext()) {
                    var carrierLabel: String? = null
                    val info = iterator.next()
                    val subscriptionId = info.subscriptionId
                    val simSlotIndex = info.simSlotIndex
                    // A throwing displayName getter is wrapped as a failed Result and then mapped
                    // to null, so errors behave like a missing name.
                    var displayNameResult: Any?
                    try {
                        val displayName = info.displayName
                        displayNameResult = displayName?.toString()
                    } catch (error: Throwable) {
                        displayNameResult = Result.failure<String?>(error)
                    }
                    if (displayNameResult is Result<*>) {
                        displayNameResult = null
                    }
                    var name = displayNameResult as String?
                    run l2@{
                        // A non-blank display name wins and skips the carrier lookup; a blank one
                        // is treated as missing.
                        if (name != null) {
                            if (name.isBlank()) {
                                name = null
                            }
                            if (name != null) {
                                return@l2
                            }
                        }
                        var carrierResult: Any?
                        try {
                            val carrierName = info.carrierName
                            carrierResult = carrierName?.toString()
                        } catch (error: Throwable) {
                            carrierResult = Result.failure<String?>(error)
                        }
                        if (carrierResult is Result<*>) {
                            carrierResult = null
                        }
                        val carrier = carrierResult as String?
                        if (carrier != null && !carrier.isBlank()) {
                            carrierLabel = carrier
                        }
                        // Without a usable carrier name the label is one-based from the slot: slot
                        // 0 becomes SIM1, slot 1 becomes SIM2.
                        name = if (carrierLabel == null) {
                            "SIM" + (info.simSlotIndex + 1)
                        } else {
                            carrierLabel
                        }
                    }
                    list.add(SimSubscription(subscriptionId, simSlotIndex, name))
                }
                // An existing selection is kept; otherwise the first subscription's id is chosen,
                // or null when the list is empty.
                var selectedId = (stateFlow.value as CynoRoUiState).selectedSubId
                if (selectedId == null) {
                    val first = list.firstOrNull()
                    selectedId = first?.subscriptionId
                }
                stateFlow.value = (stateFlow.value as CynoRoUiState).copy(subscriptions = list, selectedSubId = selectedId)
                return Unit
            }
            5 -> {
                val update = value as WifiTuningUpdate
                val stateFlow = (target as WifiTuningViewModel).uiState
                // Passes the update's first and second components positionally as the first two
                // copy arguments, leaving the rest of the state as it was.
                stateFlow.value = (stateFlow.value as WifiTuningUiState).copy(update.first, update.second)
                return Unit
            }
            6 -> {
                // Any Number type is accepted and narrowed to Float before being passed to j on
                // target.a.
                val floatValue = (value as Number).toFloat()
                (target as w1_2).a.j(floatValue)
                return Unit
            }
            7 -> {
                val holder = target as MultiKindHolder
                // Below API 34 the value is ignored and nothing is dispatched.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Helper.dispatch(holder.manager(), holder.view as View)
                }
                return Unit
            }
            else -> {
                val progress = value as IperfProgress
                val stateFlow = (target as IperfClientViewModel).uiState
                // Compare-and-set loop: re-reads the state and retries until no other writer
                // changed it between the read and the write, so concurrent updates to other fields
                // are kept.
                var current: Any?
                while (!stateFlow.compareAndSet(stateFlow.value.also { current = it }, (current as IperfClientUiState).copy(progress = progress))) {}
                return Unit
            }
        }
    }
}
