package com.welrelor.networkhelper.viewmodel.signal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welrelor.networkhelper.network.api.ApiService

/** The follow records' model: their cells go to the server through [followApiService]. */
class FollowRecordViewModel(application: Application, val followApiService: ApiService) : AndroidViewModel(application)
