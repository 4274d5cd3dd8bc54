package dialog

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import java.time.ZoneId

/**
 * The offer of a newer release: version, release date (Asia/Shanghai) and changes; "update" opens
 * its download, and only an update that is not forced can be put off.
 */
@Composable
fun UpdateDialog(response: VersionUpdateResponse, force: Boolean, onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { if (!force) onDismiss() },
        title = { Text(stringResource(if (force) R.string.update_title_mandatory else R.string.update_title_optional)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.update_version, response.versionName, response.versionCode))
                if (!response.releaseDate.isNullOrBlank()) {
                    Text(stringResource(R.string.update_release_date, response.readableReleaseDate(ZoneId.of("Asia/Shanghai"))))
                }
                Text(response.updateContent)
            }
        },
        confirmButton = {
            TextButton(onClick = {
                response.downloadUrl?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }) { Text(stringResource(R.string.update_action_update)) }
        },
        dismissButton = if (force) null else ({ TextButton(onClick = onDismiss) { Text(stringResource(R.string.update_action_later)) } }),
    )
}
