// Placeholder until the cell_query screen lands.
package com.welrelor.networkhelper.viewmodel.menu

import androidx.lifecycle.ViewModel
import app.db3.LteSiteClient
import com.welrelor.networkhelper.network.api.ApiService

/** The cell query's model. */
class MenuQuariLorViewModel(private val api: ApiService, private val localRepository: LteSiteClient) : ViewModel()
