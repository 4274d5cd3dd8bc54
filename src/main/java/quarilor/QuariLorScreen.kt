package quarilor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.quarilor.ErrorState
import app.quarilor.Idle
import app.quarilor.Loading
import app.quarilor.LteResult
import app.quarilor.NrResult
import app.zaltanex.LteParamRow
import app.zaltanex.NrParamRow
import app.zaltanex.QuariLorCard
import app.zaltanex.RadioType
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import radio.nrca.CellInfoModel

/**
 * The cell-parameter query (route cell_query): a title, the query form for [cell]'s RAT, then the
 * section of the query's state. A field that holds text that is no number is an error and keeps
 * the query from starting; LTE needs its TAC and EARFCN, NR any one key.
 */
@Composable
fun QuariLorScreen(cell: CellInfoModel, viewModel: MenuQuariLorViewModel? = null) {
    val model = viewModel ?: hiltViewModel<MenuQuariLorViewModel>()
    val context = LocalContext.current
    val uiState = model.uiState.collectAsState()
    val radioType = remember { mutableStateOf(if (cell.rat == "NR") RadioType.NR else RadioType.LTE) }
    val tac = remember { mutableStateOf("") }
    val arfcn = remember { mutableStateOf("") }
    val eci = remember { mutableStateOf("") }
    val pci = remember { mutableStateOf("") }
    val cellId = remember { mutableStateOf("") }
    val tacValue = tac.value.trim().toIntOrNull()
    val arfcnValue = arfcn.value.trim().toIntOrNull()
    val pciValue = pci.value.trim().toIntOrNull()
    val cellIdValue = cellId.value.trim().toIntOrNull()
    val eciText = eci.value.trim().ifEmpty { null }
    val tacError = tac.value.isNotBlank() && tacValue == null
    val arfcnError = arfcn.value.isNotBlank() && arfcnValue == null
    val pciError = pci.value.isNotBlank() && pciValue == null
    val cellIdError = radioType.value == RadioType.LTE && cellId.value.isNotBlank() && cellIdValue == null
    val eciError = eciText != null && eciText.toLongOrNull() == null
    val enabled = !(tacError || arfcnError || pciError || cellIdError || eciError) &&
        if (radioType.value == RadioType.LTE) tacValue != null && arfcnValue != null
        else eciText != null || tacValue != null || arfcnValue != null || pciValue != null
    Column(
        Modifier.statusBarsPadding().padding(18.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.cell_query_title), style = MaterialTheme.typography.titleLarge)
        Card(Modifier.fillMaxWidth()) {
            QuariLorCard(
                eci, eciError, eciText, tacValue, arfcnValue, pciValue, cellIdValue, radioType,
                tac, tacError, arfcn, arfcnError, pci, pciError, cellId, cellIdError,
                cell, enabled, context, model, uiState,
            ).QuariLorCard()
        }
        val bodyStyle = MaterialTheme.typography.bodyMedium
        when (val state = uiState.value) {
            Idle -> Text(stringResource(R.string.cell_query_idle), style = bodyStyle)
            Loading -> {
                LinearProgressIndicator(Modifier.fillMaxWidth())
                Text(stringResource(R.string.cell_query_loading), style = bodyStyle)
            }
            is ErrorState -> Card(Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.cell_query_failed, state.message), Modifier.padding(12.dp), MaterialTheme.colorScheme.error)
            }
            is LteResult -> {
                Card(Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.cell_query_lte_count, state.resp.data.size), Modifier.padding(12.dp))
                }
                // one row per returned record, in the answer's order
                if (state.resp.data.isEmpty()) Text(stringResource(R.string.cell_query_no_lte), style = bodyStyle)
                else state.resp.data.forEach { LteParamRow(it) }
            }
            is NrResult -> {
                Card(Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.cell_query_nr_count, state.resp.data.size), Modifier.padding(12.dp))
                }
                if (state.resp.data.isEmpty()) Text(stringResource(R.string.cell_query_no_nr), style = bodyStyle)
                else state.resp.data.forEach { NrParamRow(it) }
            }
        }
    }
}
