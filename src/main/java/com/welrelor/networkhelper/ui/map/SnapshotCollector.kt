/*
 * Receives per-subscription cell snapshots, regroups them by SIM slot and stores the result on the
 * activity. The signal panel and serving station are updated only while no restored history is
 * shown. The serving position is updated only if the map is also resumed.
 */
package com.welrelor.networkhelper.ui.map

import radio.nrca.CellInfoModel
import com.welrelor.networkhelper.util.map.driveSnapshotsBySlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SnapshotCollector(
    private val scope: CoroutineScope,
    private val activity: AmapMapActivity,
) : FlowCollector<Map<Int, CellInfoModel>> {
    override suspend fun emit(value: Map<Int, CellInfoModel>) {
        // Pair each subscription id with its SIM slot index.
        val slots = runCatching { activity.multiSnapshotter.activeSubscriptions() }
            .getOrDefault(emptyList())
            .map { it.subscriptionId to it.simSlotIndex }
        val snapshots = driveSnapshotsBySlot(value, slots)
        activity.latestSnapshots = snapshots
        if (activity.restoredHistory == null) {
            activity.updateSignalPanel(snapshots)
            if (activity.mapResumed) {
                activity.updateServingPosition()
                activity.servingStation.update(snapshots[activity.selectedSimSlot])
            }
        }
    }
}
