/*
 * Builds the data management screen's Compose content. The activity invokes ManagementScreen with
 * a composer, and it wraps LocalCells in the app theme. LocalCells keeps the form, the search
 * text, the shown cells and the last error in remembered state, and it reloads the list from
 * LocalCellRepository whenever the query or a version counter changes. Adds and deletes run in the
 * composition's coroutine scope and then bump the version, which is what triggers the reload.
 */
package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.db.entity.ManagedCell
import com.welrelor.networkhelper.ui.management.DataManagementActivity
import kotlinx.coroutines.launch
import repository.LocalCellRepository
import theme.AppThemeKt

/**
 * The Compose content of DataManagementActivity ([switchId] 0, the only one it builds): the app
 * theme around the local cell library of the activity's injected dependency.
 */
class ManagementScreen(private val activity: DataManagementActivity, private val switchId: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The lambda reads activity.dependency.cells each time it runs, so the repository is taken
        // when the content composes.
        val cells: @Composable () -> Unit = { LocalCells(activity.dependency.cells) }
        // The content lambda goes through o1.k.c with the composer before AppTheme receives it.
        AppThemeKt.AppTheme(false, false, o1.k.c(-1069216127, cells, composer), composer, 384)
    }
}

/** The form fields of a new cell, in their order; blank numbers are left unset. */
private val FIELDS = listOf(
    R.string.mgmt_rat, R.string.mgmt_ci, R.string.mgmt_name, R.string.mgmt_pci,
    R.string.mgmt_arfcn, R.string.mgmt_tac, R.string.mgmt_latitude, R.string.mgmt_longitude,
)

/**
 * The form that adds a cell (refused with ManagedCell.validate's reason, or a number's), the search
 * over names and cell ids, and the cells found, each with its Delete.
 */
@Composable
private fun LocalCells(cells: LocalCellRepository) {
    // The scope is tied to the composition, so a launched add or delete is cancelled when
    // LocalCells leaves it.
    val scope = rememberCoroutineScope()
    // Maps each field's string id to its text. RAT starts as LTE, and every other field is absent
    // and reads as empty.
    val form = remember { mutableStateMapOf(R.string.mgmt_rat to "LTE") }
    var query by remember { mutableStateOf("") }
    var shown by remember { mutableStateOf(emptyList<ManagedCell>()) }
    var error by remember { mutableStateOf<String?>(null) }
    // version has no meaning of its own. Bumping it after a write changes the effect's key, so the
    // list is read again even when the query is the same.
    var version by remember { mutableIntStateOf(0) }
    // The effect restarts on every query change and cancels a list call still running for the old
    // text. The result replaces shown whole.
    LaunchedEffect(query, version) { shown = cells.list(query) }

    // Missing fields read as empty and spaces are trimmed, e.g. "  LTE " gives "LTE".
    fun text(field: Int) = form[field].orEmpty().trim()
    // Blank text gives null. Text such as "12a" makes toInt throw NumberFormatException, which is
    // an IllegalArgumentException, so the catch below turns it into the error text.
    fun int(field: Int) = text(field).takeIf { it.isNotEmpty() }?.toInt()
    // Follows the same rule for latitude and longitude, e.g. "31.2" gives 31.2 and "" gives null.
    fun double(field: Int) = text(field).takeIf { it.isNotEmpty() }?.toDouble()

    Scaffold { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { Text(stringResource(R.string.mgmt_title), style = MaterialTheme.typography.titleLarge) }
            // Shows one field per entry of FIELDS. Typing writes straight into the state map, and
            // the field recomposes from it.
            items(FIELDS) { field ->
                OutlinedTextField(form[field].orEmpty(), { form[field] = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(field)) }, singleLine = true)
            }
            item {
                Column {
                    Button(onClick = {
                        scope.launch {
                            // The previous error stays on screen until the launched add ends.
                            // Success clears it to null, and a failure replaces it with the
                            // exception's message.
                            error = try {
                                // Every argument is computed inside the try, so a bad number
                                // throws before add is called.
                                cells.add(
                                    ManagedCell(
                                        text(R.string.mgmt_rat), text(R.string.mgmt_ci), text(R.string.mgmt_name),
                                        double(R.string.mgmt_latitude), double(R.string.mgmt_longitude),
                                        tac = int(R.string.mgmt_tac), arfcn = int(R.string.mgmt_arfcn), pci = int(R.string.mgmt_pci),
                                    ),
                                )
                                // Reached only when add returned, so a refused cell causes no
                                // reload.
                                version++
                                null
                            } catch (e: IllegalArgumentException) {
                                // Only IllegalArgumentException becomes text here. A null message
                                // leaves error null, so no error line shows.
                                e.message
                            }
                        }
                    }) { Text(stringResource(R.string.mgmt_add)) }
                    // Appears under the button only while error is non-null.
                    error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                }
            }
            item {
                // Each keystroke updates query, which restarts the effect above with the new
                // search.
                OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.mgmt_search)) }, singleLine = true)
            }
            // Rows are keyed by RAT plus cell id, the same pair delete uses, so a row keeps its
            // identity across reloads, e.g. key "LTE123".
            items(shown, key = { it.rat + it.ci }) { cell ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("${cell.rat} ${cell.ci} ${cell.name}")
                        // An unset PCI, ARFCN or TAC shows as "-" in the formatted line.
                        Text(stringResource(R.string.mgmt_cell_params, cell.pci ?: "-", cell.arfcn ?: "-", cell.tac ?: "-"), style = MaterialTheme.typography.bodySmall)
                    }
                    // version is bumped only after delete returns, so the row leaves the list once
                    // the reload finishes.
                    TextButton(onClick = { scope.launch { cells.delete(cell); version++ } }) { Text(stringResource(R.string.mgmt_delete)) }
                }
            }
        }
    }
}
