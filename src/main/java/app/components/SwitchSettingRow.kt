/*
 * Draws one settings row in which the whole area toggles. The caller owns the state and gets each
 * new value through the callback. It must pass that value back as checked, or the switch does not
 * move.
 */
package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** One on/off setting: its title, description and switch; a tap anywhere on the row hands the new value to [onCheckedChange]. */
@Composable
fun SwitchSettingRow(title: String, description: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // toggleable gives the row the Switch role and sends !checked on a tap. Because it comes
    // before padding, the padded area is tappable too.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onCheckedChange).padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the texts whatever space the switch leaves, so long text wraps instead
        // of pushing the switch off.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // A null onCheckedChange leaves the switch for display only, so each tap is handled once,
        // by the row.
        Switch(checked = checked, onCheckedChange = null)
    }
}
