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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cell.ob
import com.welrelor.networkhelper.R
import g1.*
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
            title = networkScreenContent(17),
            navigationIcon = {
                IconButton(onClick = onBack, content = networkScreenContent(18))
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
            title = networkScreenContent(19),
            text = {
                Column(
                    Modifier.fillMaxWidth().heightIn(max = 320.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    for (item in state.candidates) {
                        OutlinedCard(Modifier.fillMaxWidth(), border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)) {
                            Column(Modifier.padding(12.dp)) {
                                CandidateDetails(item)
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
            title = networkScreenContent(20),
            text = { CandidateConfirmContent(item).invoke(currentComposer, 0) },
            confirmButton = { TextButton(onClick = { model.downloadSelected() }) { ActionButtonContent(25)(this) } },
            dismissButton = { TextButton(onClick = { model.cancelDownload() }) { ActionButtonContent(26)(this) } },
        )
    }
}

/** A build's version and size. */
@Composable
private fun CandidateDetails(item: PluginDownloadCandidateItem) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.plugin_share_version, item.buildDisplayId))
        Text(stringResource(R.string.plugin_share_size, Formatter.formatShortFileSize(LocalContext.current, item.fileSizeBytes)))
    }
}

/**
 * The confirm dialog's text for [item] (the first commit's `ComposeSwitchLambda` case 3): its version and size,
 * the engineer app's plugin file it is written to, and the question.
 */
internal class CandidateConfirmContent(val captured: Any?) : vg.f_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
                val item = captured as PluginDownloadCandidateItem
                val composer = p1 as g1.r_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column node holding the plugin details
                    val policy = d0.v_2.a(d0.i_2.g(6), u1.c_2.n, composer, 6)
                    // The key hash, locals and modifier are read before startNode so they describe
                    // the position where the column node is emitted.
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val modifier = u1.a_2.c(composer, u1.o_2.a)
                    val factory = t2.g_2.b
                    composer.e0()
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused and only the setters below update it.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, policy, t2.g_2.f)
                    g1.s_2.H(composer, locals, t2.g_2.e)
                    g1.s_2.y(composer, keyHash, t2.g_2.g)
                    // Attach runs after measure policy, locals and key hash are set, and the
                    // modifier is applied last.
                    g1.s_2.D(composer, t2.g_2.h)
                    g1.s_2.H(composer, modifier, t2.g_2.d)
                    val version = xg.a_2.L(R.string.plugin_share_version, arrayOf<Any?>(item.buildDisplayId), composer)
                    ob.d(version, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    ob.d(
                        xg.a_2.L(R.string.plugin_share_size, arrayOf<Any?>(Formatter.formatShortFileSize(composer.j(LocalContext), item.fileSizeBytes)), composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                    ob.d(
                        xg.a_2.L(
                            R.string.plugin_share_write_to,
                            arrayOf<Any?>("/data/data/com.oplus.engineernetwork/files/plugin-release.zip"),
                            composer,
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                    ob.d(
                        xg.a_2.K(R.string.plugin_share_continue_question, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                    // Closes the node group opened by startNode; skipping it would unbalance the
                    // composer's group stack.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
    }
}
