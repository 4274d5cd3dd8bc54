/*
 * Builds the composable content lambdas for the import cell's buttons, status panels and list
 * rows. Each function takes a State holder and returns a lambda scoped to a row, column or lazy
 * item. The lambda reads `.value` only when it composes, so a caller can create it once and still
 * see later state changes. Buttons switch between a spinner with a label and a plain label based
 * on a busy flag. Result panels format optional messages into string resources on container
 * colours.
 */
package app.callelia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.nordazo.LocationState
import app.model.ListItemData
import app.ui.ListItemViews
import com.welrelor.networkhelper.R
import importui.ImportUiState

// Content of the upload button: a spinner with a label while uploading, otherwise a plain label.
internal fun uploadButtonContent(uiState: State<ImportUiState>): @Composable RowScope.() -> Unit = {
    if (uiState.value.isUploading) {
        // The 18dp spinner sits inline with the label inside the button's row.
        CircularProgressIndicator(Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.import_cell_uploading))
    } else {
        Text(stringResource(R.string.import_cell_upload))
    }
}

/**
 * A present message gets a leading newline so it starts on its own line after the resource text
 * ("done" becomes "\ndone"). A null message passes an empty argument.
 */
internal fun uploadResultContent(uiState: State<ImportUiState>): @Composable ColumnScope.() -> Unit = {
    val message = uiState.value.uploadMessage?.let { "\n" + it } ?: ""
    Text(
        stringResource(R.string.import_cell_upload_success, message),
        Modifier.padding(12.dp),
        MaterialTheme.colorScheme.onPrimaryContainer
    )
}

/**
 * Unlike the success panels, the error text is inserted without a leading newline. A null error
 * passes an empty argument.
 */
internal fun uploadErrorContent(uiState: State<ImportUiState>): @Composable ColumnScope.() -> Unit = {
    val error = uiState.value.uploadError
    Text(
        stringResource(R.string.import_cell_upload_failed, error ?: ""),
        Modifier.padding(12.dp),
        MaterialTheme.colorScheme.onErrorContainer
    )
}

/**
 * Same as the upload success panel, but reads localSaveMessage.
 */
internal fun localSaveResultContent(uiState: State<ImportUiState>): @Composable ColumnScope.() -> Unit = {
    val message = uiState.value.localSaveMessage?.let { "\n" + it } ?: ""
    Text(
        stringResource(R.string.import_cell_local_success, message),
        Modifier.padding(12.dp),
        MaterialTheme.colorScheme.onPrimaryContainer
    )
}

/**
 * Same as the upload error panel, but reads localSaveError.
 */
internal fun localSaveErrorContent(uiState: State<ImportUiState>): @Composable ColumnScope.() -> Unit = {
    val error = uiState.value.localSaveError
    Text(
        stringResource(R.string.import_cell_local_failed, error ?: ""),
        Modifier.padding(12.dp),
        MaterialTheme.colorScheme.onErrorContainer
    )
}

/**
 * A null or blank file name counts as nothing chosen. Any other name switches the label to the
 * choose-again text.
 */
internal fun chooseFileButtonContent(uiState: State<ImportUiState>): @Composable RowScope.() -> Unit = {
    val fileName = uiState.value.selectedFileName
    Text(
        if (!fileName.isNullOrBlank()) {
            stringResource(R.string.import_cell_choose_again)
        } else {
            stringResource(R.string.import_cell_choose_file)
        }
    )
}

internal fun selectedFileContent(uiState: State<ImportUiState>): @Composable ColumnScope.() -> Unit = {
    Column(Modifier.padding(12.dp)) {
        Text(
            stringResource(R.string.import_cell_selected_file),
            style = MaterialTheme.typography.labelMedium
        )
        // A null name shows as an empty line under the caption.
        Text(
            uiState.value.selectedFileName ?: "",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Same spinner-or-label switch as the upload button, driven by isSaving instead of isUploading.
 */
internal fun saveLocalButtonContent(uiState: State<ImportUiState>): @Composable RowScope.() -> Unit = {
    if (uiState.value.isSaving) {
        CircularProgressIndicator(Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.import_cell_saving))
    } else {
        Text(stringResource(R.string.import_cell_save_local))
    }
}

/**
 * Reads isLocating from a separate LocationState holder rather than the import state. The labels
 * are inline literals, not string resources.
 */
internal fun relocateButtonContent(locationState: State<LocationState>): @Composable RowScope.() -> Unit = {
    Text(
        if (locationState.value.isLocating) "\u5b9a\u4f4d\u4e2d..." else "\u91cd\u65b0\u5b9a\u4f4d",
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * The current item is read inside the lambda, so replacing the held item recomposes the card with
 * the new data.
 */
internal fun listItemContent(item: State<ListItemData>): @Composable LazyItemScope.() -> Unit = {
    ListItemViews.ListItemCard(item.value, Modifier.fillMaxWidth())
}
