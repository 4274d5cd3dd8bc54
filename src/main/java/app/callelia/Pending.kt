// Placeholder until the import_cell_params screen lands.
package app.callelia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel

/** The import of cell parameters. */
@Composable
fun importScreen(nav: NavController, viewModel: ImportViewModel? = null) {
    viewModel ?: hiltViewModel<ImportViewModel>()
    Text("import_cell_params")
}
