/*
 * Shows the update offer as a Material3 AlertDialog whose title and text slots are remembered
 * composable lambdas; these call updateTitle and updateText on the composer they receive.
 * updateText builds its nodes directly: a height-capped box, then a scrolling column inside it.
 * Each node is started, created or reused, then given its policy, locals, key hash and modifier
 * before its children are emitted. Optional lines sit in replaceable groups with a distinct key
 * per branch, and groups and nodes close in reverse order of opening. force both picks the title
 * and removes every way out but Update.
 */
package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.cell.c7_2
import app.cell.ob
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import d0.y1_2
import g1.*
import java.time.ZoneId

/**
 * The offer of a newer release (the first commit's `SettingsDialogsKt.VersionUpdateDialog`): its title
 * (`SettingsSectionLambda` variant 0) and text (`VersionUpdateLambda` branch 0) moved in: version, release date
 * (Asia/Shanghai), changes and, while it downloads, its progress (percent), speed and bar. "Update" starts it,
 * "Skip" offers this release no more and "Later" closes the offer. A forced update can't be put off.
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
    // Read once, so both remembered lambdas below are stored against the same composer.
    val c = currentComposer
    // The integer keys given to o1.k.c keep each lambda's remembered slot stable, so a
    // recomposition updates the stored lambda instead of creating a new one; the casts back to
    // composable types are unchecked.
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = { if (!force) onDismiss() },
        title = o1.k.c(-1091556345, { cc: Composer, ch: Int -> updateTitle(force, cc, ch) }, c) as @Composable () -> Unit,
        text = o1.k.c(1427181306, { cc: Composer, ch: Int -> updateText(response, progress, speed, cc, ch) }, c) as @Composable () -> Unit,
        confirmButton = { TextButton(onClick = onUpdate) { Text(stringResource(R.string.update_action_update)) } },
        dismissButton = if (force) null else ({
            // Shown only when not forced. Since onDismissRequest also ignores outside taps and
            // back presses then, a forced offer leaves only the Update button.
            TextButton(onClick = onSkip) { Text(stringResource(R.string.update_action_skip)) }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.update_action_later)) }
        }),
    )
}

/** The title, mandatory or optional. */
private fun updateTitle(active: Boolean, composer: Composer, changed: Int) {
    // Only the changed bits matter here. With changed = 2, (2 and 3) is 2, so the title is rebuilt
    // only when the composer isn't skipping; changed = 0 or 1 always rebuilds it.
    if (composer.S(changed and 1, (changed and 3) != 2)) {
        val resId2: Int
        val titleRes: Int
        // UpdateDialog passes force here, so a forced update gets the mandatory title.
        if (active) {
            // The two keys differ per branch, so each title gets its own composition group.
            resId2 = -608142147
            titleRes = R.string.update_title_mandatory
        } else {
            resId2 = -608140452
            titleRes = R.string.update_title_optional
        }
        // This call passes no modifier and default styling.
        ob.d(dj.g_2.h(composer, resId2, titleRes, composer, false), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
    } else {
        composer.V()
    }
}

/** The release's version, date, changes and the download's progress. */
private fun updateText(response: VersionUpdateResponse, progressPercent: Int, downloadSpeed: Int, composer: Composer, changed: Int) {
                // Two-argument skip check: when bits 3 equal 2, the body is skipped.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val modifier = u1.o_2.a

                    // Box limited to a maximum height
                    val boxModifier = y1_2.h(y1_2.d(modifier, 1.0f), 0.0f, 420f, 1)
                    // The box's policy, key hash, locals and materialized modifier are all read
                    // before the node starts, because the setters below apply them to that node.
                    val boxPolicy = d0.p_2.d(u1.c_2.a, false)
                    // T is the unsigned key hash as a Long, and its hashCode folds it back: a
                    // compound key hash of -1 gives 4294967295, then -1 again.
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = u1.a_2.c(composer, boxModifier)
                    val nodeConstructor = t2.g_2.b
                    // Starts the box node. The last composer.p(true) closes it, after the column's
                    // own close.
                    composer.e0()
                    // On first composition (inserting) the node is created from the factory; later
                    // compositions reuse the node already there.
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = t2.g_2.f
                    // Each Updater.set writes only when inserting or when the value differs from
                    // the last one. The hash setter is followed by its reconcile step.
                    g1.s_2.H(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = t2.g_2.e
                    g1.s_2.H(composer, boxLocals, setLocals)
                    val setHash = t2.g_2.g
                    g1.s_2.y(composer, boxHash, setHash)
                    val setHashEnd = t2.g_2.h
                    g1.s_2.D(composer, setHashEnd)
                    val setModifier = t2.g_2.d
                    g1.s_2.H(composer, boxMaterialized, setModifier)

                    // Scrollable column with the update details
                    val scrollModifier = x.m_2.t(modifier, x.m_2.s(composer), true)
                    val columnPolicy = d0.v_2.a(d0.i_2.g(8f), u1.c_2.m, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = u1.a_2.c(composer, scrollModifier)
                    // The column node opens while the box node is still open, which makes it the
                    // box's child; it repeats the box's setter sequence with its own values.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.s_2.H(composer, columnLocals, setLocals)
                    g1.s_2.y(composer, columnHash, setHash)
                    g1.s_2.D(composer, setHashEnd)
                    g1.s_2.H(composer, columnMaterialized, setModifier)

                    ob.d(xg.a_2.L(R.string.update_version, arrayOf<Any?>(response.versionName, response.versionCode),
                        composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142)

                    val releaseDate = response.releaseDate
                    // A null or blank release date gives an empty group, so no date line is shown.
                    if (releaseDate == null || releaseDate.isBlank()) {
                        // Each branch opens a group under its own key, so the slots stay aligned
                        // when a date appears or disappears between compositions.
                        composer.b0(-1924979927)
                    } else {
                        composer.b0(-1924979926)
                        // The release date is always shown in the fixed Asia/Shanghai zone, not
                        // the device zone.
                        val zone = ZoneId.of("Asia/Shanghai")
                        val readableDate = response.readableReleaseDate(zone)
                        ob.d(xg.a_2.L(R.string.update_release_date, arrayOf<Any?>(readableDate), composer), null, 0L, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    }
                    // Ends the date group opened in either branch.
                    composer.p(false)

                    c1.t_2.d(null, 0.0f, 0L, composer, 0, 7)
                    ob.d(response.updateContent, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)

                    val progress = progressPercent
                    // Progress UI appears only above 0, so 0 or a negative value hides speed and
                    // bar alike. The bar takes a fraction; for example, 45 gives 0.45f.
                    if (progress > 0) {
                        composer.b0(-1924675072)
                        d0.c_2.h(composer, y1_2.f(modifier, 6f))
                        ob.d(xg.a_2.L(R.string.update_download_progress, arrayOf<Any?>(progress), composer), null, 0L, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        ob.d(xg.a_2.L(R.string.update_download_speed, arrayOf<Any?>(downloadSpeed), composer), null,
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        // The bar fills the full width through y1_2.d(modifier, 1.0f), the same
                        // sizing the box uses.
                        c7_2.c(progress / 100.0f, 0, 48, 0L, 0L, composer, y1_2.d(modifier, 1.0f))
                    } else {
                        // The hidden branch also opens a group, which is empty, so the close below
                        // always has a match.
                        composer.b0(-1927393865)
                    }
                    composer.p(false)
                    // Closes the column and then the box.
                    composer.p(true)
                    composer.p(true)
                } else {
                    // A skip leaves the whole box and its contents as last composed.
                    composer.V()
                }
}
