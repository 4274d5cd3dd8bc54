/*
 * Builds the pieces of the per-SIM QoS card as plain functions that take a Composer. Each one
 * wraps its Compose UI in a local composable lambda and invokes it directly on the handed
 * composer, passing 1 as the changed flags. The SIM selector, the two-cell metric row and the
 * network-wide event list share no state, so each can be called on its own.
 */
package diag.qos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.model.network.GlobalQosEvent

/** The parts of the per-SIM QoS card (`QosCardContent` kind 0) that it calls on the handed composer. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object QosSections {
    /** A chip a SIM of [items], the [selected] one marked; a tap reports its index to [onSelect]. */
    fun simSelector(items: List<*>, selected: Int, expanded: Boolean, onSelect: (Int) -> Unit, composer: Composer, changed: Int) {
        // The lambda reads items and selected as captured here; expanded and changed do not reach
        // it.
        val row: @Composable () -> Unit = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip is picked by index, not by item equality, so duplicate entries are
                // still told apart. A selected value outside the list marks no chip, and toString
                // gives each label.
                items.forEachIndexed { index, item ->
                    FilterChip(index == selected, { onSelect(index) }, { Text(item.toString()) })
                }
            }
        }
        (row as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Two metric cells side by side, each half the width. */
    fun metricRow(left: Any, right: Any, composer: Composer, changed: Int) {
        // left and right must both be ComposableLambda instances, or the casts below throw at
        // composition.
        val row: @Composable () -> Unit = {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Equal weights of 1 split the width left after the 12 dp gap, so each cell gets
                // half whatever its content. The Column scope becomes the cell's receiver, and the
                // cell gets changed flags 0.
                Column(Modifier.weight(1f)) { (left as ComposableLambda).invoke(this, currentComposer, 0) }
                Column(Modifier.weight(1f)) { (right as ComposableLambda).invoke(this, currentComposer, 0) }
            }
        }
        (row as (Composer, Int) -> Unit)(composer, 1)
    }

    /** The last network-wide event's values, nothing while there is none. */
    fun globalEventSection(event: GlobalQosEvent?, expanded: Boolean, composer: Composer, changed: Int) {
        // Returning before any composable call emits nothing, so a null event takes no space in
        // the card.
        if (event == null) return
        // Each entry becomes one small label, with key and value split by two spaces, in the order
        // values iterates; an empty collection gives an empty column.
        val rows: @Composable () -> Unit = {
            Column { event.values.forEach { (key, value) -> Text("$key  $value", style = MaterialTheme.typography.labelSmall) } }
        }
        (rows as (Composer, Int) -> Unit)(composer, 1)
    }
}
