// Placeholder until the home screen lands.
package com.welrelor.networkhelper.viewmodel.signal

import androidx.lifecycle.ViewModel
import com.welrelor.networkhelper.network.api.ApiService

/** The home screen's developer login. */
class DeveloperAuthViewModel(private val api: ApiService) : ViewModel()
