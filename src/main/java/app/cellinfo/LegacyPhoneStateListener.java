/*
 * Receives telephony callbacks for one subscription id, writes the newest value of each kind into
 * a map under that id, and then calls SignalMonitor.emitSignals with the sink, the scope and all
 * five maps. The maps come in from outside, so one set of maps can be given to several listeners,
 * each with its own subId, while emitSignals reads them. Each callback stores before it emits, so
 * the emit sees the update it reports.
 */
package app.cellinfo;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.channels.ProducerScope;

/** Stores per-subscription phone state callbacks and emits the combined signals. */
@SuppressWarnings("deprecation")
public final class LegacyPhoneStateListener extends PhoneStateListener {
    /**
     * The maps are raw ConcurrentHashMaps keyed by the boxed subId; each callback writes only its
     * own kind of value.
     */
    public final ConcurrentHashMap serviceStates;
    public final int subId;
    public final ServiceContext sink;
    public final ProducerScope scope;
    public final ConcurrentHashMap cellInfos;
    public final ConcurrentHashMap signalStrengths;
    public final ConcurrentHashMap displayInfos;
    public final ConcurrentHashMap networkTypes;
    public LegacyPhoneStateListener(ConcurrentHashMap serviceStates, int subId, ServiceContext sink, ProducerScope scope, ConcurrentHashMap cellInfos, ConcurrentHashMap signalStrengths, ConcurrentHashMap displayInfos, ConcurrentHashMap networkTypes) {
        super();

        this.serviceStates = serviceStates;
        this.subId = subId;
        this.sink = sink;
        this.scope = scope;
        this.cellInfos = cellInfos;
        this.signalStrengths = signalStrengths;
        this.displayInfos = displayInfos;
        this.networkTypes = networkTypes;
    }

    @Override
    public final void onCellInfoChanged(List list) {
        // A null list leaves the earlier entry as it was, but an emit still happens.
        if (list != null) {
            cellInfos.put(subId, CollectionsKt.toList(list));
        }
        SignalMonitor.emitSignals(sink, scope, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos);
    }

    @Override
    public final void onDataConnectionStateChanged(int state, int networkType) {
        // Only the network type is stored; the state argument is not kept.
        networkTypes.put(subId, networkType);
        SignalMonitor.emitSignals(sink, scope, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos);
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        // There is no null check here, unlike the other callbacks, so info must be non-null or
        // this throws.
        displayInfos.put(subId, new ExtraSignalInfo(info.getNetworkType(), info.getOverrideNetworkType()));
        SignalMonitor.emitSignals(sink, scope, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos);
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        if (serviceState != null) {
            serviceStates.put(subId, serviceState);
        }
        SignalMonitor.emitSignals(sink, scope, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos);
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        if (signalStrength != null) {
            signalStrengths.put(subId, signalStrength);
        }
        SignalMonitor.emitSignals(sink, scope, cellInfos, serviceStates, signalStrengths, networkTypes, displayInfos);
    }
}
