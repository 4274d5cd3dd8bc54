/*
 * Draws the developer login dialog and keeps its local state in step with the view model.
 * showDeveloperAuth reads the stored role from the developer_mode_prefs preferences and keeps the
 * password and the show-password flag in remembered state. It hands these to three slot builders:
 * authFields for the body, verifyButton for confirm, and dismissRow for log out and cancel. A
 * LaunchedEffect keyed on the verified role runs DeveloperModeSync each time the model reports a
 * new role. Log out edits the same preferences file and role key that seed the dialog, so the two
 * must stay in step.
 */
package app.playback

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.cell.hc_2
import app.cell.ic_2
import app.cell.k
import app.cell.k1_2
import app.cell.l
import app.cell.ob
import app.cell.q6_2
import app.cell.w
import app.cellinfo.StateSetterLambda
import app.state.DeveloperAuthUiState
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import g1.*
import shell.RadioMode

/** The password field's label. */
val labelSlot: @Composable () -> Unit = { Text(stringResource(R.string.developer_auth_password)) }

/**
 * The developer login while [visible]: the role in force, the server's refusal, the password and
 * its check. A granted role is stored (DeveloperModeSync) and closes the dialog; closing resets
 * the model first (DeveloperAuthAction). The model comes from the Hilt graph unless it is given.
 */
@Composable
fun showDeveloperAuth(visible: Boolean, onDismiss: () -> Unit, model: DeveloperAuthViewModel?) {
    // Returning before any remember call drops the typed password and the show flag while the
    // dialog is hidden. Showing it again starts from an empty field and reads the stored role
    // again.
    if (!visible) return
    val viewModel = model ?: hiltViewModel<DeveloperAuthViewModel>()
    val context = LocalContext.current
    val state = viewModel.uiState.collectAsState()
    // The role stored by an earlier login, if any.
    val role = remember {
        val stored = context.getSharedPreferences("developer_mode_prefs", Context.MODE_PRIVATE).getString("role", null)
        // The stored string is compared with each RadioMode's id. A missing preference, or an id
        // that no entry has, gives null, and authFields shows null as the no-role label.
        mutableStateOf<Any?>(RadioMode.entries.firstOrNull { it.id == stored })
    }
    // The state is typed as Any? to fit the helpers that take MutableState<Any?>, but the casts in
    // authFields and verifyButton and the unchecked cast below all need a String. It starts as an
    // empty string, and dismissRow writes an empty string back.
    val password = remember { mutableStateOf<Any?>("") }
    val showPassword = remember { mutableStateOf(false) }
    // Keyed on verifiedRole, so DeveloperModeSync runs once per distinct role value. A run still
    // in progress is cancelled when the role changes again. The effect's CoroutineScope is passed
    // to run as this.
    LaunchedEffect(state.value.verifiedRole) {
        @Suppress("UNCHECKED_CAST")
        DeveloperModeSync(context, viewModel, onDismiss, state, role, password as MutableState<String>, showPassword).run(this)
    }
    val c = currentComposer
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = { DeveloperAuthAction(viewModel, onDismiss, 0).invoke() },
        confirmButton = o1.k.c(-1402424398, { cc: Composer, ch: Int -> verifyButton(viewModel, password, state, cc, ch) }, c) as @Composable () -> Unit,
        dismissButton = o1.k.c(1203213524, { cc: Composer, ch: Int -> dismissRow(context, role, viewModel, onDismiss, password, cc, ch) }, c) as @Composable () -> Unit,
        title = { Text(stringResource(R.string.developer_auth_title)) },
        text = o1.k.c(-1599393153, { cc: Composer, ch: Int -> authFields(password, role, state, showPassword, cc, ch) }, c) as @Composable () -> Unit,
    )
}

/** The role in force, the server's refusal (a blank one counts as none) and the password field. */
private fun authFields(password: MutableState<Any?>, role: State<Any?>, authState: State<DeveloperAuthUiState>, showPassword: MutableState<Boolean>, composer3: Composer, intValue2: Int) {
    // Everything below runs only when this test passes; otherwise V is called and the branch draws
    // nothing.
    if (composer3.S(intValue2 and 1, (intValue2 and 3) != 2)) {
        val columnPolicy2 = d0.v_2.a(d0.i_2.g(10), u1.c_2.m, composer3, 6)
        val hash3 = composer3.T.hashCode()
        val locals3 = composer3.l()
        val companion2 = u1.o_2.a
        val modifier3 = u1.a_2.c(composer3, companion2)
        val constructor2 = t2.g_2.b
        // The five setters follow in the same order as in qosCard and dismissRow, and the
        // composer3.p(true) at the end of this branch closes the node.
        composer3.e0()
        if (composer3.S) {
            composer3.k(constructor2)
        } else {
            composer3.o0()
        }
        g1.s_2.H(composer3, columnPolicy2, t2.g_2.f)
        g1.s_2.H(composer3, locals3, t2.g_2.e)
        g1.s_2.y(composer3, hash3, t2.g_2.g)
        g1.s_2.D(composer3, t2.g_2.h)
        g1.s_2.H(composer3, modifier3, t2.g_2.d)
        // The role in force (none while no login was stored) picks its label.
        val groupKey: Int
        val roleRes: Int
        // Both vals must be assigned in every branch. If RadioMode gains an entry without a branch
        // here, they are no longer definitely assigned and this stops compiling, so any new role
        // must get a label.
        when (role.value as RadioMode?) {
            null -> {
                roleRes = R.string.developer_auth_role_none
                groupKey = -665499096
            }
            RadioMode.DEVELOPER -> {
                roleRes = R.string.developer_auth_role_developer
                groupKey = -665502515
            }
            RadioMode.SUPER_ADMIN -> {
                roleRes = R.string.developer_auth_role_super_admin
                groupKey = -665506161
            }
        }
        val roleText = dj.g_2.h(composer3, groupKey, roleRes, composer3, false)
        val compositionLocal = ic_2.a
        ob.d(roleText, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer3.j(compositionLocal) as hc_2).k, composer3, 0, 0, 131070)
        val developerAuthState = authState.value
        var str6 = developerAuthState.errorMessage
        // A null or blank error message is treated as absent, so no error line is drawn.
        if (str6 == null || dh.o_2.q0(str6)) {
            str6 = null
        }
        if (str6 == null) {
            // Both arms pass their own key to b0 and share the single p(false) after the if, so
            // each path makes exactly one matching pair of calls.
            composer3.b0(844586620)
        } else {
            composer3.b0(844586621)
            val textStyle22 = (composer3.j(compositionLocal) as hc_2).l
            ob.d(str6, null, (composer3.j(c1.l1_2.a) as k1_2).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle22, composer3, 0, 0, 131066)
        }
        composer3.p(false)
        // The cast needs a String; password starts as an empty string and dismissRow resets it to
        // one.
        val value = password.value as String
        val fieldModifier = d0.y1_2.d(companion2, 1.0f)
        // showPassword decides whether the field shows plain text or hides it.
        val transformation = if (showPassword.value) j3.f0_2.a else j3.s_2()
        // The setter is rebuilt only when the password state object itself changes.
        val changed = composer3.f(password)
        var setter = composer3.P()
        if (changed || setter === g1.m_2.a) {
            setter = StateSetterLambda(password, 7)
            composer3.l0(setter)
        }
        // labelSlot is a top-level value, so the same lambda is passed on every recomposition. The
        // trailing slot is showToggle, whose text follows the same showPassword flag that picked
        // transformation above.
        q6_2.a(value, setter!!, fieldModifier, false, false, null, labelSlot, null, null, o1.k.c(446416736, { cc: Composer, ch: Int -> showToggle(showPassword, cc, ch) }, composer3), false, transformation, null, null, true, 0, 0, null, null, composer3, 806879616, 12582912, 8240568)
        composer3.p(true)
    } else {
        composer3.V()
    }
}

/** Shows or hides the password. */
private fun showToggle(show: MutableState<Boolean>, c: Composer, changed: Int) {
    if (c.S(changed and 1, (changed and 3) != 2)) {
        // Each click flips the flag, so the button text and the field's transformation both change
        // on the next recomposition.
        c1.t_2.h({ show.value = !show.value }, null, false, null, null, { cc: Composer, ch: Int ->
            ob.d(xg.a_2.K(if (show.value) R.string.developer_auth_hide else R.string.developer_auth_show, cc), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, cc, 0, 0, 262142)
        }, c, 0, 30)
    } else {
        c.V()
    }
}

/** "Verify", disabled while a check runs so that a second request can't start. */
private fun verifyButton(viewModel: DeveloperAuthViewModel, inputState: MutableState<Any?>, authState: State<DeveloperAuthUiState>, c: Composer, changed: Int) {
    if (c.S(changed and 1, (changed and 3) != 2)) {
        // isVerifying comes from the model's state, so the button turns back on only when the
        // model clears that flag, whatever the check's outcome.
        val enabled = !authState.value.isVerifying
        // The click lambda is rebuilt only when the view model or input state changes.
        val invalid = c.h(viewModel) or c.f(inputState)
        var onClick = c.P()
        if (invalid || onClick === g1.m_2.a) {
            // The password is read when the click happens, not when the lambda is built, so a
            // reused lambda still sends the latest typed text.
            onClick = { viewModel.verify(inputState.value as String) }
            c.l0(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        c1.t_2.s(onClick as () -> Unit, null, enabled, null, null, null, label(R.string.developer_auth_verify), c, 805306368, 506)
    } else {
        c.V()
    }
}

/** "Log out" forgets the stored role; "Cancel" closes (both reset the model first). */
private fun dismissRow(context: Context, role: MutableState<Any?>, developerAuthViewModel: DeveloperAuthViewModel, onDismiss: () -> Unit, password: MutableState<Any?>, composer2: Composer, intValue: Int) {
    if (composer2.S(intValue and 1, (intValue and 3) != 2)) {
        val rowPolicy = d0.t1_2.a(d0.i_2.a, u1.c_2.j, composer2, 0)
        val hash = composer2.T.hashCode()
        val locals = composer2.l()
        val modifier = u1.a_2.c(composer2, u1.o_2.a)
        val nodeFactory = t2.g_2.b
        composer2.e0()
        if (composer2.S) {
            composer2.k(nodeFactory)
        } else {
            composer2.o0()
        }
        g1.s_2.H(composer2, rowPolicy, t2.g_2.f)
        g1.s_2.H(composer2, locals, t2.g_2.e)
        g1.s_2.y(composer2, hash, t2.g_2.g)
        g1.s_2.D(composer2, t2.g_2.h)
        g1.s_2.H(composer2, modifier, t2.g_2.d)
        // A change in any of these four inputs rebuilds the log out lambda, so it always uses the
        // current context, role, model and onDismiss.
        val inputsChanged = composer2.h(context) or composer2.f(role) or composer2.h(developerAuthViewModel) or composer2.f(onDismiss)
        var remembered = composer2.P()
        val emptySlot = g1.m_2.a
        if (inputsChanged || remembered === emptySlot) {
            // Log out removes role, auth_token and auth_expires_at from developer_mode_prefs, the
            // file showDeveloperAuth reads the role from. apply() updates the preferences in
            // memory at once and writes them to disk in the background. Clearing role and password
            // here makes authFields show the no-role label and an empty field even before
            // DeveloperAuthAction runs.
            remembered = {
                context.getSharedPreferences("developer_mode_prefs", Context.MODE_PRIVATE).edit()
                    .remove("role").remove("auth_token").remove("auth_expires_at").apply()
                role.value = null
                password.value = ""
                DeveloperAuthAction(developerAuthViewModel, onDismiss, 0).invoke()
            }
            composer2.l0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        c1.t_2.s(remembered as () -> Unit, null, false, null, null, null, label(R.string.developer_auth_logout), composer2, 805306368, 510)
        val inputsChanged2 = composer2.h(developerAuthViewModel) or composer2.f(onDismiss)
        var remembered2 = composer2.P()
        if (inputsChanged2 || remembered2 === emptySlot) {
            // Cancel is DeveloperAuthAction with variant 1 and is given no context, role or
            // password, unlike log out.
            remembered2 = DeveloperAuthAction(developerAuthViewModel, onDismiss, 1)
            composer2.l0(remembered2)
        }
        @Suppress("UNCHECKED_CAST")
        c1.t_2.s(remembered2 as () -> Unit, null, false, null, null, null, label(R.string.home_cancel), composer2, 805306368, 510)
        composer2.p(true)
    } else {
        composer2.V()
    }
}

/** A button's text (its row scope unused). */
private fun label(id: Int) = { _: Any?, c: Composer, _: Int ->
    ob.d(xg.a_2.K(id, c), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262142)
}
