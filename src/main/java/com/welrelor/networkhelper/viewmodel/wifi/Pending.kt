// Placeholder until the wifi screen lands.
package com.welrelor.networkhelper.viewmodel.wifi

import androidx.lifecycle.ViewModel
import app.network.diag.WifiRepository

/** The Wi-Fi screen's access point and channel card. */
class WifiViewModel(private val repository: WifiRepository) : ViewModel()
