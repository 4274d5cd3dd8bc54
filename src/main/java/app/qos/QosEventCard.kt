package app.qos

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.CellMetrics
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import diag.qos.QosSectionRenderer
import com.welrelor.networkhelper.model.network.QosData
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel

/**
 * The QoS values the hooked phone process reported, per subscription, and the last network-wide
 * event: [metrics] and [event] (a played-back sample's) when given, else the live ones of
 * [viewModel]. Nothing shows while there are none.
 */
@Composable
fun QosEventCard(modifier: Modifier?, viewModel: QosViewModel, metrics: Map<*, *>?, event: GlobalQosEvent?) {
    val live by viewModel.qosBySubId.collectAsState()
    val liveEvent by viewModel.globalEvent.collectAsState()
    val bySubId = metrics ?: live
    val shownEvent = event ?: liveEvent.takeIf { metrics == null }
    if (bySubId.isEmpty() && shownEvent == null) return
    Card(modifier = modifier ?: Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("QoS", style = MaterialTheme.typography.titleSmall)
            bySubId.forEach { (subId, qos) ->
                if (bySubId.size > 1) Text("Sub $subId", style = MaterialTheme.typography.labelMedium)
                // its rows, section by section, as the first commit's QosSectionRenderer draws them
                val metrics = CellMetrics((qos as QosData).values)
                for (section in 0..7) QosSectionRenderer(metrics, false, section).invoke(this, currentComposer, 0)
            }
            shownEvent?.values?.forEach { (key, value) -> Text("$key  $value", style = MaterialTheme.typography.labelSmall) }
        }
    }
}
