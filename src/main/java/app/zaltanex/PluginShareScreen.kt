package app.zaltanex

import android.text.format.Formatter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel

/**
 * The plugin share (route plugin_share): the server's plugin builds in a list, one picked,
 * confirmed, downloaded and copied into the engineer app; or the engineer app's plugin shared to
 * the server.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PluginShareScreen(onBack: () -> Unit, viewModel: PluginShareViewModel? = null) {
    val model = viewModel ?: hiltViewModel<PluginShareViewModel>()
    val state by model.uiState.collectAsState()
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.plugin_share_title)) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back)) }
            },
        )
    }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.secondaryContainer)) {
                ActionButtonContent(21)(this)
            }
            if (state.uploadSuccess) {
                Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.primaryContainer)) {
                    ActionButtonContent(22)(this)
                }
            }
            if (state.installSuccess) Text(stringResource(R.string.plugin_share_installed))
            state.downloadFailure?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            state.uploadFailure?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (state.isDownloading) Text(stringResource(R.string.plugin_share_downloading))
            if (state.isInstalling) Text(stringResource(R.string.plugin_share_installing))
            if (state.isSharing) Text(stringResource(R.string.plugin_share_sharing))
            val busy = state.isDownloading || state.isInstalling || state.isSharing
            Button(onClick = { model.openCandidateList() }, enabled = !busy) { Text(stringResource(R.string.plugin_share_pick_version)) }
            Button(onClick = { model.shareInstalledPlugin() }, enabled = !busy) { Text(stringResource(R.string.plugin_share_share_mine)) }
        }
    }
    if (state.showCandidateList) {
        AlertDialog(
            onDismissRequest = { model.closeCandidateList() },
            title = { Text(stringResource(R.string.plugin_share_pick_version)) },
            text = {
                Column(
                    Modifier.fillMaxWidth().heightIn(max = 320.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for (item in state.candidates) {
                        OutlinedCard(Modifier.fillMaxWidth(), border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)) {
                            Column(Modifier.padding(12.dp)) {
                                CandidateDetails(item, null)
                                TextButton(onClick = { model.selectCandidate(item) }) { ActionButtonContent(24)(this) }
                            }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { model.closeCandidateList() }) { ActionButtonContent(23)(this) } },
        )
    }
    state.selectedCandidate?.let { item ->
        AlertDialog(
            onDismissRequest = { model.cancelDownload() },
            title = { Text(stringResource(R.string.plugin_share_confirm_download_title)) },
            text = { CandidateDetails(item, model.releaseZipPath) },
            confirmButton = { TextButton(onClick = { model.downloadSelected() }) { ActionButtonContent(25)(this) } },
            dismissButton = { TextButton(onClick = { model.cancelDownload() }) { ActionButtonContent(26)(this) } },
        )
    }
}

/** A build's version and size; before a download also where it goes ([target]) and the question. */
@Composable
private fun CandidateDetails(item: PluginDownloadCandidateItem, target: String?) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.plugin_share_version, item.buildDisplayId))
        Text(stringResource(R.string.plugin_share_size, Formatter.formatShortFileSize(LocalContext.current, item.fileSizeBytes)))
        if (target != null) {
            Text(stringResource(R.string.plugin_share_write_to, target))
            Text(stringResource(R.string.plugin_share_continue_question))
        }
    }
}
