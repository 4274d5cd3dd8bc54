/*
 * Builds a Compose form that collects cell query parameters and starts or stops a query through
 * MenuQuariLorViewModel. The radioType state picks LTE or NR, and on each recomposition it decides
 * every label, the ECI field's fallback text, whether the cell id field appears, and which hint
 * shows. Text fields write straight into the MutableState holders passed in. The parsed values
 * (tac, arfcn, pci, cellId, eciText) and the error flags arrive as separate constructor arguments,
 * so the query button sends those values rather than the raw text. uiState gates the start and
 * stop buttons.
 */
package app.zaltanex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import radio.nrca.CellInfoModel
import app.quarilor.QuariLorState
import app.quarilor.Idle as QueryIdle
import app.quarilor.Loading as QueryRunning

/**
 * Holds both the editable text states and their parsed counterparts, and the card never parses the
 * text itself. The hints and the query button read only the constructor values, so they match the
 * typed text only as far as the caller derives them from it.
 */
class QuariLorCard(
    val eci: MutableState<String>,
    val eciError: Boolean,
    val eciText: String?,
    val tac: Int?,
    val arfcn: Int?,
    val pci: Int?,
    val cellId: Int?,
    val radioType: MutableState<RadioType>,
    val tacState: MutableState<String>,
    val tacError: Boolean,
    val arfcnState: MutableState<String>,
    val arfcnError: Boolean,
    val pciState: MutableState<String>,
    val pciError: Boolean,
    val cellIdState: MutableState<String>,
    val cellIdError: Boolean,
    val cell: CellInfoModel,
    val enabled: Boolean,
    val context: Context,
    val viewModel: MenuQuariLorViewModel,
    val uiState: State<QuariLorState>
) {
    /**
     * The column reads radioType.value in many places, so tapping LTE or NR re-renders the labels,
     * the cell id slot and the hint together.
     */
    @Composable fun QuariLorCard() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(stringResource(R.string.cell_query_params), style = MaterialTheme.typography.titleSmall)

            // Each button only writes radioType, and their equal weights split the row in half.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                OutlinedButton(
                    onClick = { radioType.value = RadioType.LTE },
                    modifier = Modifier.weight(1f),
                ) {
                    Text(RadioType.LTE.name)
                }
                OutlinedButton(
                    onClick = { radioType.value = RadioType.NR },
                    modifier = Modifier.weight(1f),
                ) {
                    Text(RadioType.NR.name)
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // In LTE mode TAC and EARFCN are labeled required, and in NR mode optional. Each
                // label is assembled at runtime as a fixed prefix plus a localized word in
                // parentheses, for example "TAC (" + required text + ")".
                val tacLabel = if (radioType.value == RadioType.LTE) {
                    "TAC (" + stringResource(R.string.cell_query_required) + ")"
                } else {
                    "NR TAC (" + stringResource(R.string.cell_query_optional) + ")"
                }
                // The message argument is null unless tacError is set, so the shared integer error
                // string appears only for a flagged field. The EARFCN, PCI and cell id fields
                // repeat this pattern.
                QuariLorField(
                    Modifier.weight(1f),
                    tacLabel,
                    tacState.value,
                    { tacState.value = it },
                    tacError,
                    if (tacError) stringResource(R.string.cell_query_int_error) else null,
                )

                val arfcnLabel = if (radioType.value == RadioType.LTE) {
                    "EARFCN (" + stringResource(R.string.cell_query_required) + ")"
                } else {
                    "NR ARFCN (" + stringResource(R.string.cell_query_optional) + ")"
                }
                QuariLorField(
                    Modifier.weight(1f),
                    arfcnLabel,
                    arfcnState.value,
                    { arfcnState.value = it },
                    arfcnError,
                    if (arfcnError) stringResource(R.string.cell_query_int_error) else null,
                )
            }

            // Unlike the other fields, its last argument is never null. It always passes the LTE
            // or NR fallback string, whether or not eciError is set.
            QuariLorField(
                Modifier.fillMaxWidth(),
                stringResource(
                    if (radioType.value == RadioType.LTE) R.string.cell_query_eci_label else R.string.cell_query_gcell_label
                ),
                eci.value,
                { eci.value = it },
                eciError,
                stringResource(
                    if (radioType.value == RadioType.LTE) R.string.cell_query_lte_fallback else R.string.cell_query_nr_fallback
                ),
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // PCI is optional in both modes, and only the label prefix changes with the radio
                // type.
                val pciLabel = if (radioType.value == RadioType.LTE) {
                    "PCI (" + stringResource(R.string.cell_query_optional) + ")"
                } else {
                    "NR PCI (" + stringResource(R.string.cell_query_optional) + ")"
                }
                QuariLorField(
                    Modifier.weight(1f),
                    pciLabel,
                    pciState.value,
                    { pciState.value = it },
                    pciError,
                    if (pciError) stringResource(R.string.cell_query_int_error) else null,
                )

                // The cell id field only exists for LTE; NR keeps the row balanced with a spacer
                if (radioType.value == RadioType.LTE) {
                    // Hiding this field in NR mode leaves cellIdState and the cellId argument
                    // untouched. A cell id known while in LTE mode is therefore still passed to
                    // viewModel.query after switching to NR.
                    QuariLorField(
                        Modifier.weight(1f),
                        stringResource(R.string.cell_query_cell_id_label),
                        cellIdState.value,
                        { cellIdState.value = it },
                        cellIdError,
                        if (cellIdError) stringResource(R.string.cell_query_int_error) else null,
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }
            }

            if (radioType.value == RadioType.LTE) {
                // toLongOrNull on a null ECI text yields null through the safe call, so a
                // missing ECI counts as non-numeric.
                val hasNumericInput = eciText?.toLongOrNull() != null
                // Shown only when both TAC and EARFCN are known, the ECI text isn't a number, and
                // no complete PCI/cell id pair exists. For example, an ECI of "12345" parses as a
                // Long and hides the hint, while a blank or non-numeric ECI keeps it.
                if (tac != null && arfcn != null && !hasNumericInput && !(pci != null && cellId != null)) {
                    Text(
                        stringResource(R.string.cell_query_lte_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            } else {
                // NR hint appears only when there is nothing to go on: the ECI text is null or
                // blank and no TAC, ARFCN or PCI is known. The cell id alone does not suppress it.
                // The && binds tighter than ||, so the blank check applies only to the ECI text.
                if (!(eciText != null && !eciText.isBlank() || tac != null || arfcn != null || pci != null)) {
                    Text(
                        stringResource(R.string.cell_query_nr_hint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Passes all six MutableState holders, including radioType, so any values
                // CellInfoModel writes land directly in this card's state and trigger
                // recomposition.
                OutlinedButton(
                    onClick = { cell.fillFields(tacState, arfcnState, eci, pciState, radioType, cellIdState) },
                ) {
                    Text(stringResource(R.string.cell_query_fill))
                }
                // Reads radioType.value at click time and sends the constructor's parsed values,
                // not the text states. The button is enabled only when the caller's enabled flag
                // is true and uiState is not QueryRunning, so a second start is blocked while a
                // query is running.
                Button(
                    onClick = {
                        viewModel.query(context, radioType.value, tac, arfcn, eciText, pci, cellId)
                    },
                    enabled = enabled && uiState.value !is QueryRunning,
                ) {
                    Text(stringResource(R.string.cell_query_start))
                }
                // Stop is enabled in any state other than QueryIdle, including while QueryRunning.
                TextButton(
                    onClick = { viewModel.stop() },
                    enabled = uiState.value !is QueryIdle,
                ) {
                    Text(stringResource(R.string.cell_query_stop))
                }
            }
        }
    }
}
