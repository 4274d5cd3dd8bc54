/*
 * Exposes the Wi-Fi list as a state flow: scan asks the repository to start a scan, then copies
 * its current list into networks in one assignment.
 */
package com.welrelor.networkhelper.viewmodel.wifi

import androidx.lifecycle.ViewModel
import app.network.diag.WifiRepository
import app.ui.ping.WifiNetwork
import kotlinx.coroutines.flow.MutableStateFlow

/** The access points the Wi-Fi screen shows, from the last scan. */
class WifiViewModel(private val repository: WifiRepository) : ViewModel() {
    val networks = MutableStateFlow<List<WifiNetwork>>(emptyList())

    /** Asks for a new scan and shows the results the system has now. */
    fun scan() {
        repository.startScan()
        networks.value = repository.networks()
    }
}
