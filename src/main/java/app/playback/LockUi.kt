package app.playback

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import shell.RadioMode

/**
 * The developer login while [visible]: the role in force, the server's refusal, the password and
 * its check. A granted role is stored (DeveloperModeSync) and closes the dialog; closing resets
 * the model first (DeveloperAuthAction). The model comes from the Hilt graph unless it is given.
 */
@Composable
fun showDeveloperAuth(visible: Boolean, onDismiss: () -> Unit, model: DeveloperAuthViewModel?) {
    if (!visible) return
    val viewModel = model ?: hiltViewModel<DeveloperAuthViewModel>()
    val context = LocalContext.current
    val state = viewModel.uiState.collectAsState()
    // The role stored by an earlier login, if any.
    val role = remember {
        val stored = context.getSharedPreferences("developer_mode_prefs", Context.MODE_PRIVATE).getString("role", null)
        mutableStateOf<Any?>(RadioMode.entries.firstOrNull { it.id == stored })
    }
    val password = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    LaunchedEffect(state.value.verifiedRole) {
        DeveloperModeSync(context, viewModel, onDismiss, state, role, password, showPassword).run(this)
    }
    AlertDialog(
        onDismissRequest = { DeveloperAuthAction(viewModel, onDismiss, 0).invoke() },
        title = { Text(stringResource(R.string.developer_auth_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    stringResource(
                        when (role.value as RadioMode?) {
                            null -> R.string.developer_auth_role_none
                            RadioMode.DEVELOPER -> R.string.developer_auth_role_developer
                            RadioMode.SUPER_ADMIN -> R.string.developer_auth_role_super_admin
                        },
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A blank error counts as none.
                state.value.errorMessage?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                OutlinedTextField(
                    password.value,
                    { password.value = it },
                    modifier = Modifier.padding(top = 2.dp),
                    label = { Text(stringResource(R.string.developer_auth_password)) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            // Disabled while a check runs, so a second request can't start.
            TextButton(onClick = { viewModel.verify(password.value) }, enabled = !state.value.isVerifying) {
                Text(stringResource(R.string.developer_auth_verify))
            }
        },
        dismissButton = { TextButton(onClick = { DeveloperAuthAction(viewModel, onDismiss, 0).invoke() }) { Text(stringResource(R.string.home_cancel)) } },
    )
}
