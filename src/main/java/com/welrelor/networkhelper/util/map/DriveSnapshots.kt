package com.welrelor.networkhelper.util.map

import radio.nrca.CellInfoModel

/**
 * Re-keys snapshots from subscription id to SIM slot, given (subscription id, slot) pairs; entries
 * with a negative id or a snapshot whose own slot disagrees are dropped.
 */
fun driveSnapshotsBySlot(
    states: Map<Int, CellInfoModel>,
    subscriptions: List<Pair<Int, Int>>,
): Map<Int, CellInfoModel> = subscriptions.mapNotNull { (subId, slotIndex) ->
    val state = states[subId]?.takeIf { it.slotIndex == slotIndex }
    if (subId >= 0 && state != null) Pair(slotIndex, state) else null
}.toMap()
