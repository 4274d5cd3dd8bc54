// Placeholder until the cell_query screen lands.
package quarilor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import radio.nrca.CellInfoModel

/** The cell query. */
@Composable
fun QuariLorScreen(cell: CellInfoModel, viewModel: MenuQuariLorViewModel? = null) {
    viewModel ?: hiltViewModel<MenuQuariLorViewModel>()
    Text("cell_query")
}
