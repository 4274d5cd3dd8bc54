/*
 * Tracks one selected probed station and a set of pinned ones keyed by ProbedStation.key, and
 * returns the cells to draw.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem

class ProbeAntennaSelection {
    private val pinned = linkedMapOf<String, ProbedStation>()
    private var selected: ProbedStation? = null

    val selectedStationKey: String? get() = selected?.key

    fun isPinned(station: ProbedStation): Boolean = station.key in pinned

    /**
     * Data-class equality decides whether the selection changed; the result is true only on a
     * change.
     */
    fun select(selected: ProbedStation?): Boolean {
        if (this.selected == selected) return false
        this.selected = selected
        return true
    }

    /**
     * True means the station is now pinned; false means an existing pin with that key was removed.
     */
    fun togglePin(station: ProbedStation): Boolean {
        if (pinned.remove(station.key) != null) return false
        pinned[station.key] = station
        return true
    }

    fun clear() {
        selected = null
        pinned.clear()
    }

    fun displayed(exclusion: StationExclusion): Pair<List<LteBelveTro>, List<NrBelveTroItem>> {
        // Pinned stations come first in pin order. A selected station that is also pinned appears
        // once. Only LTE rows are filtered by the exclusion.
        val stations = (pinned.values + listOfNotNull(selected)).distinctBy { it.key }
        return Pair(
            stations.flatMap { it.lte }.filterNot(exclusion::excludes),
            stations.flatMap { it.nr }
        )
    }
}
