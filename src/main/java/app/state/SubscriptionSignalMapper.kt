package app.state

import android.telephony.SubscriptionInfo
import com.welrelor.networkhelper.viewmodel.signal.NetworkPanelMultiSimViewModel
import com.welrelor.networkhelper.xposed.translator.NrcaTranslator
import radio.nrca.CellInfoModel
import radio.nrca.LteCaInfo
import radio.nrca.NrCaInfo

class SubscriptionSignalMapper(
    private val viewModel: NetworkPanelMultiSimViewModel
) {

    lateinit var savedStates: Map<Int, CellInfoModel>
    lateinit var subscriptions: List<SubscriptionInfo>
    lateinit var nrCaBySlot: Map<Int, NrCaInfo>
    lateinit var lteCaBySlot: Map<Int, LteCaInfo>

    fun invokeSuspend(result: Any?): Any {
        val savedStates = this.savedStates
        val subscriptions = this.subscriptions

        // now is monotonic and only stamps the snapshot; nowWall is compared with the wall-clock
        // updatedAt values.
        val now = android.os.SystemClock.elapsedRealtime()
        val nowWall = System.currentTimeMillis()

        // Subscription id -> SIM slot index
        val subIdToSlot = subscriptions.associate { it.subscriptionId to it.simSlotIndex }

        val mapped = savedStates.mapValues { (subId, modemState) ->
            val slotIndex = subIdToSlot[subId]?.takeIf { it >= 0 }

            // NR CA and LTE CA info of the slot, used only if updated within the last 12 s
            val nrCa = slotIndex
                ?.let { nrCaBySlot[it] }
                ?.takeIf { nowWall - it.updatedAt in 0L..12_000L }

            val lteCa = slotIndex
                ?.let { lteCaBySlot[it] }
                ?.takeIf { nowWall - it.updatedAt in 0L..12_000L }

            // 5G CA anti-flicker: a good NR CA packet is held for a short time,
            // so a missing or bad packet does not drop the CA display at once.
            val stabilizedNrCa: NrCaInfo? = run {
                val currentNrCa = nrCa
                val held = viewModel.heldNrCaStates

                // Only apply to NR
                if (modemState.rat != "NR") {
                    // Leaving NR clears the hold, so a return to NR cannot show a stale NR CA
                    // packet.
                    held.remove(subId)
                    return@run currentNrCa
                }

                if (currentNrCa == null) {
                    // No NR CA data: fall back to held state
                    val h = held[subId] ?: return@run null
                    // Drop an expired hold
                    if (nowWall > h.holdUntilMs) {
                        held.remove(subId)
                        return@run null
                    }
                    return@run h.info
                }

                // A state label of 1 or 2 on either downlink or uplink counts as active.
                val dlActive = currentNrCa.carriers.any {
                    it.dlStateLabel == 1 || it.dlStateLabel == 2 || it.ulStateLabel == 1 || it.ulStateLabel == 2
                }
                val hasAnyWidthLocal = currentNrCa.carriers.any { (NrcaTranslator.bandwidthMhzOrNull(it.dlBwRaw) ?: 0) > 0 }
                val hasConfiguredCarrier = currentNrCa.carriers.any {
                    it.dlStateLabel == 2 || it.ulStateLabel == 2
                }
                val bandOk = run {
                    val servingBand = modemState.bandNumber.toIntOrNull()
                    // A missing or non-positive serving band skips the band check instead of rejecting the
                    // packet.
                    if (servingBand == null || servingBand <= 0) return@run true
                    currentNrCa.carriers.any {
                        val short = NrcaTranslator.bandShort(it.bandRaw)
                        // Either the short band number or the raw band value may match the serving band.
                        short.toIntOrNull() == servingBand || it.bandRaw == servingBand
                    }
                }

                if (dlActive && (hasAnyWidthLocal || hasConfiguredCarrier) && bandOk) {
                    // Good packet -> refresh hold cache
                    val holdMs = 3_000L
                    // Example: a good packet at t=10 000 keeps being shown for bad packets until
                    // t=13 000.
                    held[subId] = HeldNrCa(currentNrCa, nowWall + holdMs)
                    currentNrCa
                } else {
                    // Bad/empty packet -> use held if not expired
                    val h = held[subId]
                    if (h == null) {
                        null
                    } else if (nowWall > h.holdUntilMs) {
                        held.remove(subId)
                        null
                    } else {
                        h.info
                    }
                }
            }

            // NR CA is shown only while the RAT is NR
            val displayNrCa = if (modemState.rat == "NR") {
                stabilizedNrCa
            } else null

            modemState.copy(
                nrCa = displayNrCa,
                lte = lteCa
            )
        }
        return SignalSnapshot(now, mapped)
    }
}
