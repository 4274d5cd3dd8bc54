/*
 * Builds one label-value Text row and runs it on the given composer by casting the composable
 * lambda to its (Composer, Int) form. A present value always shows, with two spaces after the
 * label.
 */
package diag.qos

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** One row of the QoS card: [label] and its [value]; a value the report lacks shows as "-" when [expanded], else no row. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun QosItem(label: String, value: String?, expanded: Boolean, composer: Composer, changed: Int) {
    if (value == null && !expanded) return
    val row: @Composable () -> Unit = { Text("$label  ${value ?: "-"}", style = MaterialTheme.typography.bodySmall) }
    (row as (Composer, Int) -> Unit)(composer, changed)
}
