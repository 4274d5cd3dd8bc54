/*
 * Renders one selectable band entry: a full-width row holding a checkbox and a text made from the
 * label, the index and, for "N" or "B" labels, a name from BandNames. The caller owns the
 * selection state and gets each toggle through onClick. highlighted changes only the text colour
 * and weight.
 */
package app.zaltanex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bands.BandNames

class ChannelLabelContent(
    val selected: Boolean,
    val onClick: (Boolean) -> Unit,
    val label: String,
    val index: Int,
    val highlighted: Boolean,
) {
    /** A checkbox and the band's label in one row, e.g. "B3 1800". */
    @Composable
    operator fun invoke() {
        Row(
            // The whole row toggles the band, so its label can be tapped as well as the box.
            Modifier.fillMaxWidth().toggleable(selected, role = Role.Checkbox, onValueChange = onClick)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox gets no change handler, so only the row's toggleable reacts to taps and
            // a single toggle reaches onClick.
            Checkbox(selected, null)
            Column(verticalArrangement = Arrangement.spacedBy(1.dp)) {
                // The comparison uses the uppercased label, so "n" and "b" match too. The shown
                // text keeps the label's own case.
                val prefix = label.uppercase()
                val bandName = if (prefix == "N") {
                    // The band name is looked up by index, in nrBands for "N" and in lteBands for
                    // "B". Every other label gets no name.
                    BandNames.nrBands[index]
                } else if (prefix == "B") {
                    BandNames.lteBands[index]
                } else {
                    null
                }
                // trim removes the space left by a missing name, so label "X" and index 7 give
                // "X7", not "X7 ".
                val text = (label + index + " " + (bandName ?: "")).trim()
                // The band the serving cell reports stands out in the primary colour.
                Text(
                    text,
                    color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    fontWeight = if (highlighted) FontWeight.Medium else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
