/*
 * Holds the cell query form's state and its checks, then passes all of it to
 * app.zaltanex.QuariLorScreen, which draws the form. Each field's text is remembered here and
 * parsed again on every recomposition into a value and an error flag. The raw states go down as
 * MutableState<Any?> so the form can write to them.
 */
package quarilor

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.zaltanex.RadioType
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import radio.nrca.CellInfoModel

/**
 * The cell-parameter query (route cell_query): the first commit's screen `app.zaltanex.QuariLorScreen` (a title,
 * the query form for [cell]'s RAT, then the section of the query's state) on the form's states. A field that
 * holds text that is no number is an error and keeps the query from starting; LTE needs its TAC and EARFCN, NR
 * any one key.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun QuariLorScreen(cell: CellInfoModel, viewModel: MenuQuariLorViewModel? = null) {
    // A passed-in view model is used first; otherwise Hilt supplies one scoped to the current
    // ViewModelStoreOwner.
    val model = viewModel ?: hiltViewModel<MenuQuariLorViewModel>()
    val context = LocalContext.current
    val uiState = model.uiState.collectAsState()
    // Chosen once: "NR" gives NR and anything else gives LTE. remember has no key, so a different
    // cell later does not reset it.
    val radioType = remember { mutableStateOf(if (cell.rat == "NR") RadioType.NR else RadioType.LTE) }
    val tac = remember { mutableStateOf("") }
    val arfcn = remember { mutableStateOf("") }
    val eci = remember { mutableStateOf("") }
    val pci = remember { mutableStateOf("") }
    val cellId = remember { mutableStateOf("") }
    // For example, " 12 " gives 12; "" gives null with no error; "12a" gives null and sets the
    // error flag below.
    val tacValue = tac.value.trim().toIntOrNull()
    val arfcnValue = arfcn.value.trim().toIntOrNull()
    val pciValue = pci.value.trim().toIntOrNull()
    val cellIdValue = cellId.value.trim().toIntOrNull()
    val eciText = eci.value.trim().ifEmpty { null }
    val tacError = tac.value.isNotBlank() && tacValue == null
    val arfcnError = arfcn.value.isNotBlank() && arfcnValue == null
    val pciError = pci.value.isNotBlank() && pciValue == null
    // The cell ID is checked only under LTE, so under NR its text never blocks the query.
    val cellIdError = radioType.value == RadioType.LTE && cellId.value.isNotBlank() && cellIdValue == null
    // The ECI only has to fit a Long, where the other fields must fit an Int. It is passed on as
    // trimmed text.
    val eciError = eciText != null && eciText.toLongOrNull() == null
    // For example, LTE with TAC 12 and EARFCN 1300 enables the query, and NR with only PCI 5
    // enables it too. Any error flag disables both.
    val enabled = !(tacError || arfcnError || pciError || cellIdError || eciError) &&
        if (radioType.value == RadioType.LTE) tacValue != null && arfcnValue != null
        else eciText != null || tacValue != null || arfcnValue != null || pciValue != null
    // The status bar's top inset in dp, passed as a plain Float.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    // The arguments must keep the order the callee takes. The unchecked casts mean that swapping
    // two MutableState<Any?> arguments would still compile but wire the wrong fields.
    app.zaltanex.QuariLorScreen(
        topPadding, rememberScrollState(), eci as MutableState<Any?>, eciError, eciText, tacValue, arfcnValue, pciValue, cellIdValue,
        radioType as MutableState<Any?>, tac as MutableState<Any?>, tacError, arfcn as MutableState<Any?>, arfcnError,
        pci as MutableState<Any?>, pciError, cellId as MutableState<Any?>, cellIdError, cell, enabled, context, model, uiState,
    ).invoke(currentComposer, 0)
}
