// Placeholder until the home screen lands.
package com.welrelor.networkhelper.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welrelor.networkhelper.network.api.ApiService

/** The home screen's update check. */
class UpdateViewModel(application: Application, private val api: ApiService) : AndroidViewModel(application)
