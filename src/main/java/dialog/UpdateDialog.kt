package dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import java.time.ZoneId

/**
 * The offer of a newer release: version, release date (Asia/Shanghai), changes and, while it
 * downloads, its progress (percent) and speed; "Update" starts it, "Skip" offers this release no
 * more and "Later" closes the offer. A forced update can't be put off.
 */
@Composable
fun UpdateDialog(
    response: VersionUpdateResponse,
    force: Boolean,
    progress: Int,
    speed: Int,
    onDismiss: () -> Unit,
    onSkip: () -> Unit,
    onUpdate: () -> Unit,
) {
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
                if (progress > 0) Text(stringResource(R.string.update_download_progress, progress) + "  " + stringResource(R.string.update_download_speed, speed))
            }
        },
        confirmButton = { TextButton(onClick = onUpdate) { Text(stringResource(R.string.update_action_update)) } },
        dismissButton = if (force) null else ({
            TextButton(onClick = onSkip) { Text(stringResource(R.string.update_action_skip)) }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.update_action_later)) }
        }),
    )
}
