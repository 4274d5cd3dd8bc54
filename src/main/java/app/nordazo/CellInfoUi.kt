package app.nordazo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/** The follow-record form's cell name label (`nordazo.UiLambda` case 6). */
@JvmField
val cellUiLambda18: @Composable () -> Unit = {
    Text(stringResource(R.string.follow_record_cell_name), style = MaterialTheme.typography.bodySmall)
}

/** The text of the form's button beside the quick suffix; the first commit names no text for it. */
@JvmField
val cellUiLambda19: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.follow_record_quick_use)) }
