package com.welrelor.networkhelper.util.map

import cellstate.DriveSnapshot

/**
 * Re-keys snapshots by subscription id; entries with a negative id or a snapshot whose own slot
 * disagrees are dropped.
 */
fun driveSnapshotsBySlot(
    states: Map<Int, DriveSnapshot>,
    subscriptions: List<Pair<Int, Int>>,
): Map<Int, DriveSnapshot> = subscriptions.mapNotNull { (slotIndex, subId) ->
    val state = states[slotIndex]?.takeIf { it.slotIndex == slotIndex }
    if (subId >= 0 && state != null) Pair(subId, state) else null
}.toMap()
