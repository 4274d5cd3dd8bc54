/*
 * Receives QoS broadcasts and parses the JSON extra into QosData or GlobalQosEvent. The result is
 * passed to the attached QosViewModel on that model's coroutine scope. Nothing is delivered until
 * viewModel is set.
 */
package app.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import com.welrelor.networkhelper.model.network.QosData
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel
import kotlinx.coroutines.launch

class QosUpdateReceiver : BroadcastReceiver() {

    /**
     * While this is null, each broadcast is parsed and then dropped.
     */
    var viewModel: QosViewModel? = null
    var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.example.networkhelper.action.QOS_UPDATE" -> {
                // -1 is the fallback for a missing extra, and such intents are ignored below.
                val subId = intent.getIntExtra("extra_qos_sub_id", -1)
                val json = intent.getStringExtra("extra_qos_json")

                if (json != null && subId != -1) {
                    // runCatching discards any exception from parsing, so malformed JSON is
                    // ignored without notice.
                    runCatching {
                        val qos = QosData.fromJson(json)
                        // onQosUpdate runs in a launched coroutine because onReceive cannot
                        // suspend.
                        viewModel?.let { vm ->
                            vm.viewModelScope.launch {
                                vm.onQosUpdate(subId, qos)
                            }
                        }
                    }
                }
            }

            "com.example.networkhelper.action.QOS_GLOBAL_EVENT_UPDATE" -> {
                val json = intent.getStringExtra("extra_qos_global_json")
                if (json != null) {
                    runCatching {
                        val evt = GlobalQosEvent.fromJson(json)
                        viewModel?.let { vm ->
                            vm.viewModelScope.launch { vm.onGlobalQosEvent(evt) }
                        }
                    }
                }
            }
        }
    }
}
