package app.callelia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/** Composable parts of the cell-parameter screens' top bar. */
object RadioMode {
    /** The back arrow of the top bar's navigation button. */
    @JvmField
    val icon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) }

    /** The title of the cell import's top bar. */
    @JvmField
    val title: @Composable () -> Unit = { Text(stringResource(R.string.import_cell_title)) }
}
