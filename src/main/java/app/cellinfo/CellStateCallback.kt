/*
 * Listens for cell info, service state, display info and signal strength changes for one
 * subscription. Each handler stores its newest value under subscriptionId in the matching map,
 * then calls emitSignals with every map, so a change in any one source republishes the combined
 * state through snapshot. Because the maps are keyed by subscription, callbacks for other
 * subscriptions can write into the same maps without replacing each other's entries. networkTypes
 * is only passed on here and never written.
 */
package app.cellinfo

import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.ProducerScope
import radio.nrca.CellInfoModel

class CellStateCallback(
    val cellInfos: ConcurrentHashMap<Int, Any?>,
    val subscriptionId: Int,
    val reporter: ServiceContext,
    val snapshot: ProducerScope<Map<Int, CellInfoModel>>,
    val serviceStates: ConcurrentHashMap<Int, Any?>,
    val signalStrengths: ConcurrentHashMap<Int, Any?>,
    val networkTypes: ConcurrentHashMap<Int, Any?>,
    val displayInfos: ConcurrentHashMap<Int, Any?>,
) : TelephonyCallback(), TelephonyCallback.CellInfoListener, TelephonyCallback.ServiceStateListener, TelephonyCallback.DisplayInfoListener, TelephonyCallback.SignalStrengthsListener {
    override fun onCellInfoChanged(cellInfo: MutableList<android.telephony.CellInfo>) {
        cellInfos[subscriptionId] = cellInfo
        emitSignals(reporter, snapshot, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos)
    }

    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        // Only the two network type values are kept, wrapped in ExtraSignalInfo, not the
        // TelephonyDisplayInfo object itself.
        displayInfos[subscriptionId] = ExtraSignalInfo(info.networkType, info.overrideNetworkType)
        emitSignals(reporter, snapshot, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos)
    }

    override fun onServiceStateChanged(serviceState: ServiceState) {
        serviceStates[subscriptionId] = serviceState
        emitSignals(reporter, snapshot, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos)
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        signalStrengths[subscriptionId] = signalStrength
        emitSignals(reporter, snapshot, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos)
    }
}
