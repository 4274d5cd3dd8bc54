package app.state

import radio.nrca.CellInfoModel

/** Every subscription's cell at one moment: [now] is SystemClock.elapsedRealtime(), the map is keyed by subId. */
data class SignalSnapshot(val now: Long, val cellStates: Map<Int, CellInfoModel>)
