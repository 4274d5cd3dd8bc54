/*
 * Lays out the cell-parameter import screen as one composable column that reads everything it
 * shows from previewState and loadingState and hands user actions elsewhere. The mode chips and
 * the upload and local-write buttons call the view model, the file button launches owner with a
 * wildcard MIME type, and the release button starts a ReleaseTemplatesCoroutine with variant 0 in
 * scope. Each branch reads previewState.value during composition, so any new state the view model
 * publishes recomposes the column. The constructor also carries sizes and a shape: width sets the
 * height of every full-size button, spacing sets the chip height, and sheetState is the shape of
 * all of them.
 */
package app.callelia

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel
import importui.ImportMode
import importui.ImportUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 小区参数导入界面。 */
class ImportCellScreen(
    val owner: ActivityResultLauncher<String>,
    val context: Context,
    val width: Float,
    val sheetState: RoundedCornerShape,
    val previewState: State<ImportUiState>,
    val viewModel: ImportViewModel,
    val loadingState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val onDismiss: MutableState<Boolean>,
    val spacing: Float,
) {
    /**
     * Because this is an operator, a caller renders the screen as screen(padding). The scaffold
     * padding is applied first, then a fixed 16 dp inset, and children are spaced 16 dp apart.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
                Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // 加载中提示
            if (loadingState.value) {
                // This card appears only while loadingState is true. The indicator gets no
                // progress value, so it runs indeterminate.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
                ) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(12.dp))
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The release runs in the caller's scope rather than the view model, so cancelling
                // that scope ends it. Its return value is ignored because variant 0 shows its own
                // toast. This button is disabled while loading, but the templates button beside it
                // is not.
                Button(
                    onClick = { scope.launch { ReleaseTemplatesCoroutine(0, context).invokeSuspend() } },
                    modifier = Modifier.weight(1f).height(width.dp),
                    enabled = !loadingState.value,
                    shape = sheetState,
                ) {
                    Text(text = stringResource(R.string.import_cell_release_templates))
                }
                // This only sets onDismiss to true. Whatever observes that state decides what
                // happens next.
                Button(
                    onClick = { onDismiss.value = true },
                    modifier = Modifier.weight(1f).height(width.dp),
                    shape = sheetState,
                ) {
                    Text(text = stringResource(R.string.import_cell_templates))
                }
            }

            // 小区类型选择
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The chip shows as selected by comparing against previewState, so its highlight
                // changes only after selectMode updates that state, not on the click itself.
                FilterChip(
                    selected = previewState.value.importType == ImportMode.NR,
                    onClick = { viewModel.selectMode(ImportMode.NR) },
                    label = { Text(text = ImportMode.NR.name) },
                    modifier = Modifier.height(spacing.dp),
                    shape = sheetState,
                )
                // This mirrors the NR chip. Both chips compare against the same single importType,
                // so at most one of them can appear selected.
                FilterChip(
                    selected = previewState.value.importType == ImportMode.LTE,
                    onClick = { viewModel.selectMode(ImportMode.LTE) },
                    label = { Text(text = ImportMode.LTE.name) },
                    modifier = Modifier.height(spacing.dp),
                    shape = sheetState,
                )
            }

            // The wildcard MIME type lets the picker offer any file. The chosen file comes back
            // through the launcher's registered callback, not through this lambda.
            OutlinedButton(
                onClick = { owner.launch("*/*") },
                modifier = Modifier.fillMaxWidth().height(width.dp),
                enabled = !loadingState.value,
                shape = sheetState,
            ) {
                // The helper returns content that is called with this button's RowScope receiver,
                // so whatever it emits is laid out inside the button.
                chooseFileButtonContent(previewState)(this)
            }

            // A null or blank fileName counts as no file chosen. This hint and the file card below
            // test opposite conditions, so exactly one of them shows.
            if (previewState.value.fileName.isNullOrBlank()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.import_cell_select_file_hint),
                        modifier = Modifier.padding(12.dp),
                    )
                }
            }

            if (!previewState.value.fileName.isNullOrBlank()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    ),
                ) {
                    // The file details come from a helper called with the card's ColumnScope
                    // receiver.
                    selectedFileContent(previewState)(this)
                }
                // If parsedCount is above zero, the count is shown. If it is exactly zero and
                // parsing has finished, the no-data error is shown. While parsing with zero,
                // neither line shows. For example, parsedCount 0, isParsing false and parseError
                // "bad header" show the no-data text, a newline, then "bad header".
                if (previewState.value.parsedCount > 0) {
                    Text(
                        text = stringResource(R.string.import_cell_parse_count, previewState.value.parsedCount),
                        color = MaterialTheme.colorScheme.primary,
                    )
                } else if (previewState.value.parsedCount == 0 && !previewState.value.isParsing) {
                    // The reason the file could not be read follows on its own line.
                    Text(
                        text = stringResource(R.string.import_cell_no_data) + previewState.value.parseError?.let { "\n$it" }.orEmpty(),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }

            // 解析结果预览
            if (previewState.value.parsedCount > 0) {
                Text(
                    text = stringResource(R.string.import_cell_preview),
                    style = MaterialTheme.typography.titleMedium,
                )
                // A fixed 200 dp height bounds the preview list so the buttons and result cards
                // below it keep their place in the column.
                LazyColumn(
                    modifier = Modifier.height(200.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    items(previewState.value.preview) { line ->
                        Card(modifier = Modifier.fillMaxWidth()) {
                            // Each preview entry is shown through its toString, so the row text
                            // depends on that type's toString.
                            Text(text = line.toString(), modifier = Modifier.padding(8.dp))
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Upload and local write share one guard: parsedCount above zero, not parsing and
                // not importing. Both buttons stay disabled until a file has been parsed with at
                // least one result.
                Button(
                    onClick = { viewModel.importCells() },
                    modifier = Modifier.weight(1f).height(width.dp),
                    enabled = previewState.value.parsedCount > 0 && !previewState.value.isImporting && !previewState.value.isParsing,
                    shape = sheetState,
                ) {
                    uploadButtonContent(previewState)(this)
                }
                OutlinedButton(
                    onClick = { viewModel.writeCells() },
                    modifier = Modifier.weight(1f).height(width.dp),
                    enabled = previewState.value.parsedCount > 0 && !previewState.value.isParsing && !previewState.value.isImporting,
                    shape = sheetState,
                ) {
                    saveLocalButtonContent(previewState)(this)
                }
            }

            // The upload and local-write results are four independent checks. A success card and
            // an error card can therefore show together if the state holds both.
            if (previewState.value.importSuccess) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                ) {
                    uploadResultContent(previewState)(this)
                }
            }

            if (previewState.value.importError != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                    ),
                ) {
                    uploadErrorContent(previewState)(this)
                }
            }

            if (previewState.value.writeSuccess) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                ) {
                    localSaveResultContent(previewState)(this)
                }
            }

            if (previewState.value.writeError != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                    ),
                ) {
                    localSaveErrorContent(previewState)(this)
                }
            }
        }
    }
}
