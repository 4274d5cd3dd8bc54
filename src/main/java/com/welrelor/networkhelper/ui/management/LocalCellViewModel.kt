/*
 * Hilt-created ViewModel that receives its LocalCellRepository through constructor injection and
 * keeps it as a private field.
 */
package com.welrelor.networkhelper.ui.management

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.LocalCellRepository

@HiltViewModel
class LocalCellViewModel @Inject constructor(
    private val repository: LocalCellRepository,
) : ViewModel()
