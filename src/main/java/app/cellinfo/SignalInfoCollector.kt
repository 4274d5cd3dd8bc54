package app.cellinfo

import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import radio.nrca.CellInfoModel

/**
 * Takes one reading of the serving cells: the default data subscription and a model for each of
 * the first two active subscriptions, in SIM-slot order.
 */
class SignalInfoCollector(private val sink: ServiceContext) {
    fun collectSnapshot(): Pair<Int, List<CellInfoModel>> {
        val dataSubId = SubscriptionManager.getDefaultDataSubscriptionId()
        val now = System.currentTimeMillis()
        val models = sink.activeSubscriptions
            .sortedBy { it.simSlotIndex }
            .take(2)
            .map { info ->
                val manager = sink.telephonyManager.createForSubscriptionId(info.subscriptionId)
                // Each reading needs the phone-state or location permission; a refused one is left out.
                subscriptionModel(
                    sink,
                    info.subscriptionId,
                    runCatching { manager.allCellInfo }.getOrNull().orEmpty().filterIsInstance<CellInfo>(),
                    runCatching { manager.signalStrength }.getOrNull(),
                    runCatching { manager.serviceState }.getOrNull(),
                    runCatching { manager.dataNetworkType }.getOrNull(),
                    null,
                    now,
                )
            }
        return dataSubId to models
    }
}
