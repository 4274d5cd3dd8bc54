package com.welrelor.networkhelper.viewmodel.signal

import androidx.lifecycle.ViewModel
import com.welrelor.networkhelper.network.api.ApiService

/** The cell-parameter editor's model: its changes go to the server through [apiService]. */
class NordaZoViewModel(val apiService: ApiService) : ViewModel()
