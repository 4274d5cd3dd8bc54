package com.welrelor.networkhelper.viewmodel.signal

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.state.QosUpdateReceiver
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import com.welrelor.networkhelper.model.network.QosData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The QoS panel: the latest QoS report of each subscription and the latest modem-wide event. Its
 * QosUpdateReceiver is registered while the view model lives; the reports come from another
 * process, so the receiver is exported.
 */
class QosViewModel(private val context: Context) : ViewModel() {
    private val _qosBySubId = MutableStateFlow<Map<Int, QosData>>(emptyMap())
    val qosBySubId: StateFlow<Map<Int, QosData>> = _qosBySubId.asStateFlow()

    private val _globalEvent = MutableStateFlow<GlobalQosEvent?>(null)
    val globalEvent: StateFlow<GlobalQosEvent?> = _globalEvent.asStateFlow()

    private val receiver = QosUpdateReceiver()

    init {
        receiver.viewModel = this
        val filter = IntentFilter().apply {
            addAction("com.example.networkhelper.action.QOS_UPDATE")
            addAction("com.example.networkhelper.action.QOS_GLOBAL_EVENT_UPDATE")
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        receiver.registered = true
    }

    suspend fun onQosUpdate(subId: Int, qos: QosData) {
        _qosBySubId.update { it + (subId to qos) }
    }

    suspend fun onGlobalQosEvent(event: GlobalQosEvent) {
        _globalEvent.value = event
    }

    override fun onCleared() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver)
            receiver.registered = false
        }
        receiver.viewModel = null
    }
}
