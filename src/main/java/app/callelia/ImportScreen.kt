package app.callelia

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel
import importui.ImportMode

/**
 * The cell-parameter import: release the templates, pick NR or LTE and a file, see what was
 * parsed, then write the rows into the local library or send them to the server. The template
 * button opens the field guide of the chosen type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun importScreen(nav: NavController, viewModel: ImportViewModel? = null) {
    val model = viewModel ?: hiltViewModel<ImportViewModel>()
    val context = LocalContext.current
    val uiState = model.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val showGuide = remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) model.loadFile(context, uri)
    }
    // The buttons wait while a file is parsed or the rows are sent.
    LaunchedEffect(uiState.value.isParsing, uiState.value.isImporting) {
        loading.value = uiState.value.isParsing || uiState.value.isImporting
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.import_cell_title)) },
            navigationIcon = {
                IconButton(onClick = { nav.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                }
            },
        )
    }) { padding ->
        ImportCellScreen(picker, context, 48f, RoundedCornerShape(12.dp), uiState, model, loading, scope, showGuide, 36f)(padding)
    }
    if (showGuide.value) {
        AlertDialog(
            onDismissRequest = { showGuide.value = false },
            confirmButton = { TextButton(onClick = { showGuide.value = false }) { Text(stringResource(R.string.action_close)) } },
            title = { ImportFieldContent(uiState, 0).invoke(currentComposer, 0) },
            text = {
                Text(
                    fieldGuide(context, uiState.value.importType),
                    Modifier.fillMaxWidth().heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
                    style = MaterialTheme.typography.bodyMedium,
                    lineHeight = 20.sp,
                )
            },
        )
    }
}

/**
 * The field guide of [mode]'s template: its required and optional headers. It is in Chinese when
 * the first locale of the configuration is Chinese, in English otherwise.
 */
private fun fieldGuide(context: Context, mode: ImportMode): String {
    val chinese = context.resources.configuration.locales.get(0).language.equals("zh", ignoreCase = true)
    return if (!chinese) when (mode) {
        ImportMode.NR -> "NR Field Guide\n\nRequired fields:\n1. GCellID\n   Global cell identity. Fill in the NCI.\n\n2. CellName\n   Cell name.\n\n3. Longitude\n   Longitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n4. Latitude\n   Latitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n5. Azimuth\n   Antenna azimuth, 0-359.\n\n6. NR_PCI\n   NR PCI.\n\n7. NR_ARFCN\n   NR frequency point.\n\nOptional fields:\n8. NR_TAC\n   Tracking area code.\n\n9. SiteType\n   Site type, such as macro / indoor / micro.\n\n10. AntennaHeight\n    Antenna height in meters.\n\n11. Source\n    Data source, such as manual / supplier / fieldtest.\n\nNotes:\n- Use the template headers directly when possible.\n- For uploads, make sure coordinates are WGS-84."
        ImportMode.LTE -> "LTE Field Guide\n\nRequired fields:\n1. tac\n   Tracking area code.\n\n2. pci\n   Physical cell ID.\n\n3. enodeb_id\n   eNodeB ID.\n\n4. earfcn\n   LTE frequency point.\n\n5. cell_id\n   Cell ID.\n\n6. eci\n   ECI.\n\n7. local_cell_id\n   Local cell ID.\n\n8. cell_name\n   Cell name.\n\n9. longitude\n   Longitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n10. latitude\n    Latitude. Use WGS-84 for upload. GCJ-02 is accepted for local import.\n\n11. azimuth\n    Antenna azimuth.\n\nOptional fields:\n12. sector_id\n    Sector ID.\n\n13. site_type\n    Site type.\n\n14. antenna_height\n    Antenna height.\n\n15. source\n    Data source.\n\n16. created_at\n    Created time. Leave empty if unknown.\n\nNotes:\n- Keep headers exactly the same as the template when possible.\n- For uploads, make sure coordinates are WGS-84."
    } else when (mode) {
        ImportMode.NR -> "NR \u5de5\u53c2\u5b57\u6bb5\u8bf4\u660e\n\n\u5fc5\u586b\u5b57\u6bb5\uff1a\n1. GCellID\n   \u5c0f\u533a\u5168\u5c40\u6807\u8bc6\uff0c\u586bNCI\uff01\uff01\n\n2. CellName\n   \u5c0f\u533a\u540d\u79f0\n\n3. Longitude\n   \u7ecf\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n4. Latitude\n   \u7eac\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n5. Azimuth\n   \u65b9\u4f4d\u89d2\uff0c0~359\n\n6. NR_PCI\n   NR PCI\n\n7. NR_ARFCN\n   NR \u9891\u70b9\u53f7\n\n\u53ef\u9009\u5b57\u6bb5\uff1a\n8. NR_TAC\n   \u8ddf\u8e2a\u533a\u7801\n\n9. SiteType\n   \u7ad9\u578b\uff0c\u4f8b\u5982\u5b8f\u7ad9 / \u5ba4\u5206 / \u5fae\u7ad9\n\n10. AntennaHeight\n    \u5929\u7ebf\u6302\u9ad8\uff0c\u5355\u4f4d\u7c73\n\n11. Source\n    \u6570\u636e\u6765\u6e90\uff0c\u4f8b\u5982 manual / supplier / fieldtest\n\n\u6ce8\u610f\uff1a\n- \u8868\u5934\u5efa\u8bae\u76f4\u63a5\u4f7f\u7528\u6a21\u677f\uff0c\u4e0d\u8981\u624b\u6539\u6210\u5947\u602a\u5199\u6cd5\n- \u5750\u6807\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528"
        ImportMode.LTE -> "LTE \u5de5\u53c2\u5b57\u6bb5\u8bf4\u660e\n\n\u5fc5\u586b\u5b57\u6bb5\uff1a\n1. tac\n   \u8ddf\u8e2a\u533a\u7801\n\n2. pci\n   \u7269\u7406\u5c0f\u533a\u6807\u8bc6\n\n3. enodeb_id\n   \u57fa\u7ad9 ID\n\n4. earfcn\n   LTE \u9891\u70b9\u53f7\n\n5. cell_id\n   \u5c0f\u533a ID\n\n6. eci\n   ECI\n\n7. local_cell_id\n   \u672c\u5730\u5c0f\u533a ID\n\n8. cell_name\n   \u5c0f\u533a\u540d\u79f0\n\n9. longitude\n   \u7ecf\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n10. latitude\n    \u7eac\u5ea6-\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528\n\n11. azimuth\n    \u65b9\u4f4d\u89d2\n\n\u53ef\u9009\u5b57\u6bb5\uff1a\n12. sector_id\n    \u6247\u533a ID\n\n13. site_type\n    \u7ad9\u578b\n\n14. antenna_height\n    \u5929\u7ebf\u6302\u9ad8\n\n15. source\n    \u6570\u636e\u6765\u6e90\n\n16. created_at\n    \u521b\u5efa\u65f6\u95f4(\u4e0d\u586b)\n\n\u6ce8\u610f\uff1a\n- \u8868\u5934\u6700\u597d\u4e0e\u6a21\u677f\u5b8c\u5168\u4e00\u81f4\n- \u4e0d\u8981\u4e71\u6539\u5217\u540d-\u5750\u6807\u786e\u4fddWGS84\uff0cGCJ02\u7684\u8bf7\u5bfc\u5165\u672c\u5730\u7528"
    }
}
