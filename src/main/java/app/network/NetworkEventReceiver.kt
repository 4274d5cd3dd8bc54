/*
 * Routes each received broadcast to one owner, chosen by the integer mode fixed at construction.
 * Mode 0 calls a method on the target. Modes 1 and 2 parse JSON extras from the LTE or NR update
 * actions into a per-slot map held in a state flow. Mode 3 hands the context and intent to a
 * function. Every other mode turns the tethering broadcast into a hotspot phase. Modes 1, 2 and
 * the default check the intent action first, while modes 0 and 3 act on any intent.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cellinfo.ServiceContext
import app.hotspot2.HotspotPhase
import app.lte.RoomQueryRunner
import app.nr.Bits
import com.amap.api.col._3l.x0_2
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * BroadcastReceiver shared by several owners; [mode] selects how the broadcast is applied to [target].
 */
class NetworkEventReceiver(val mode: Int, val target: Any) : BroadcastReceiver() {
    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        // Each branch casts target to the type its mode expects, so a mismatched mode and target
        // throws ClassCastException on the first broadcast rather than at construction.
        when (mode) {
            0 -> (target as x0_2).z()
            1 -> {
                val caState = (target as ServiceContext).state as MutableStateFlow<Map<Int, Any?>>
                if (intent.action == "com.welrelor.networkhelper.action.LTECA_UPDATE") {
                    // A missing slot extra yields -1 and the broadcast is ignored, so a negative
                    // index never becomes a map key.
                    val slot = intent.getIntExtra("slot", -1)
                    if (slot >= 0) {
                        val json = intent.getStringExtra("json")
                        if (json != null) {
                            // Both the parse and the map update run inside runCatching, so a parse
                            // failure removes the slot instead of escaping onReceive.
                            runCatching {
                                val info = RoomQueryRunner.parse(slot, json)
                                // update swaps in a new map with this slot added or replaced; for
                                // example {0: a, 1: b} plus slot 1 becomes {0: a, 1: new}, and
                                // other slots are untouched.
                                caState.update { it + (slot to info) }
                                info
                            }.onFailure {
                                // Unparsable data drops the slot's entry
                                caState.update { it - slot }
                            }
                        }
                    }
                }
            }
            2 -> {
                val caState = (target as ServiceContext).state as MutableStateFlow<Map<Int, Any?>>
                if (intent.action == "com.welrelor.networkhelper.action.NRCA_UPDATE") {
                    val slot = intent.getIntExtra("slot", -1)
                    if (slot >= 0) {
                        // Unlike slot, a missing type is not rejected: -1 is passed to the parser
                        // as it stands.
                        val type = intent.getIntExtra("type", -1)
                        val json = intent.getStringExtra("json")
                        if (json != null) {
                            runCatching {
                                val info = Bits.parse(slot, type, json)
                                caState.update { it + (slot to info) }
                                info
                            }.onFailure {
                                // Unparsable data drops the slot's entry
                                caState.update { it - slot }
                            }
                        }
                    }
                }
            }
            3 -> (target as (Context, Intent) -> Unit).invoke(context, intent)
            else -> {
                // Reached for any mode other than 0 to 3.
                val uiState = (target as HotspotViewModel).uiState
                if (intent.action == "android.net.conn.TETHER_STATE_CHANGED") {
                    // A missing tether list counts as empty, which means no Wi-Fi tether.
                    val tethered = intent.getStringArrayListExtra("tetherArray")?.toList() ?: emptyList()
                    val isWifiTethered = tethered.any {
                        // Prefixes are matched case-insensitively, so "wlan1" and "SWLAN0" count
                        // as Wi-Fi while "rndis0" does not.
                        it.startsWith("wlan", true) || it.startsWith("ap", true) || it.startsWith("swlan", true)
                    }
                    val current = uiState.value.phase
                    // Without a Wi-Fi tether, a pending start or stop keeps its phase
                    val phase = if (isWifiTethered) {
                        HotspotPhase.RUNNING
                    } else if (current == HotspotPhase.STARTING) {
                        HotspotPhase.STARTING
                    } else if (current == HotspotPhase.STOPPING) {
                        HotspotPhase.STOPPING
                    } else {
                        HotspotPhase.IDLE
                    }
                    // copy keeps every other field, and the whole value is assigned at once, so
                    // collectors see the phase and the interface list change together.
                    uiState.value = uiState.value.copy(
                        phase = phase,
                        tetheredInterfaces = tethered,
                        debugMessage = "TETHER_STATE_CHANGED tethered=" + tethered.joinToString()
                    )
                }
            }
        }
    }
}
