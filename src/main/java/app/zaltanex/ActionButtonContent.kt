/*
 * Supplies the content for buttons, cards and list items, with caseIndex picking one fixed branch.
 * Each instance is an `@Composable (Any?) -> Unit`, and its branch casts the receiver to a layout
 * scope, then emits a label, in some cases with a leading icon or themed styling. The receiver is
 * typed Any? so that one class can fill RowScope, ColumnScope and LazyItemScope slots. The caller
 * must pass the scope that the chosen index expects, because a mismatch throws ClassCastException.
 * Most labels are read from string resources, and a few branches emit literal text instead.
 */
package app.zaltanex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/** Content of buttons, cards and list items, chosen by [caseIndex]. */
class ActionButtonContent(val caseIndex: Int) : @Composable (Any?) -> Unit {

    /**
     * Called by Compose with the slot's scope as receiver. The when picks a branch by caseIndex
     * alone and never inspects what the receiver holds.
     */
    @Composable
    override fun invoke(receiver: Any?) {
        when (caseIndex) {
            0 -> {
                // Every branch uses as, not as?, so a null receiver or a scope of another type
                // throws here before anything is drawn.
                val scope = receiver as RowScope
                // stringResource resolves the id against the current composition's resources, so
                // the label follows the active configuration.
                val label = stringResource(R.string.ble_copy_mac)
                Text(label)
            }
            1 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.ble_copy_all)
                Text(label)
            }
            // The same close label appears again at indexes 14 and 23. Distinct indexes let
            // separate call sites share identical content.
            2 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.action_close)
                Text(label)
            }
            3 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.cell_query_auto_fill)
                Text(label)
            }
            4 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.cell_query_action)
                Text(label)
            }
            5 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.cell_query_clear_results)
                Text(label)
            }
            6 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.cell_query_open_wgs84)
                Text(label)
            }
            7 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.cell_query_open_gcj02)
                Text(label)
            }
            8 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.action_back)
                Text(label)
            }
            9 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.engineer_band_lock_lock_selected)
                Text(label)
            }
            10 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.engineer_band_lock_unlock_clear)
                Text(label)
            }
            // Identical to indexes 9 and 10: lock-selected and unlock-clear labels from the same
            // resources.
            11 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.engineer_band_lock_lock_selected)
                Text(label)
            }
            12 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.engineer_band_lock_unlock_clear)
                Text(label)
            }
            13 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.engineer_band_lock_open_full_panel)
                Text(label)
            }
            14 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.action_close)
                Text(label)
            }
            15 -> {
                // Indexes 15 to 17 expect a LazyItemScope receiver, so they are only valid as lazy
                // list item content. They render through BandLabel instead of plain Text.
                val scope = receiver as LazyItemScope
                val label = stringResource(R.string.freq_calc_empty_hint)
                BandLabel(label)
            }
            16 -> {
                val scope = receiver as LazyItemScope
                val label = stringResource(R.string.freq_calc_invalid)
                BandLabel(label)
            }
            17 -> {
                val scope = receiver as LazyItemScope
                val label = stringResource(R.string.freq_calc_no_match)
                BandLabel(label)
            }
            18 -> {
                val scope = receiver as RowScope
                // The contentDescription is null, so only the Text beside the icon names the
                // action. The enclosing Row lays the icon and the text side by side.
                Icon(Icons.Filled.Image, null)
                val label = stringResource(R.string.indoor_drive_import_floorplan)
                Text(label)
            }
            19 -> {
                val scope = receiver as RowScope
                Icon(Icons.AutoMirrored.Filled.Undo, null)
                val label = stringResource(R.string.action_undo)
                Text(label)
            }
            20 -> {
                val scope = receiver as RowScope
                Icon(Icons.Filled.SaveAlt, null)
                val label = stringResource(R.string.action_export_csv)
                Text(label)
            }
            21 -> {
                // Index 21 needs a ColumnScope receiver. The 12.dp padding is applied to the Text
                // itself, not to the surrounding card.
                val scope = receiver as ColumnScope
                val label = stringResource(R.string.plugin_share_tip)
                val textColor = MaterialTheme.colorScheme.onSecondaryContainer
                val textStyle = MaterialTheme.typography.bodyMedium
                // The color is passed positionally as Text's third parameter. The style is
                // supplied by name because it comes later in the parameter list.
                Text(label, Modifier.padding(12.dp), textColor, style = textStyle)
            }
            22 -> {
                val scope = receiver as ColumnScope
                val label = stringResource(R.string.plugin_share_success)
                val textColor = MaterialTheme.colorScheme.onPrimaryContainer
                // Uses onPrimaryContainer with the default text style, unlike index 21, which sets
                // bodyMedium.
                Text(label, Modifier.padding(12.dp), textColor)
            }
            23 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.action_close)
                Text(label)
            }
            24 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.plugin_share_download_this)
                Text(label)
            }
            25 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.plugin_share_confirm_download)
                Text(label)
            }
            26 -> {
                val scope = receiver as RowScope
                val label = stringResource(R.string.action_cancel)
                Text(label)
            }
            27 -> {
                val scope = receiver as RowScope
                val textStyle = MaterialTheme.typography.labelMedium
                // The literal text is not read from resources. The explicit fontWeight overrides
                // whatever weight labelMedium carries, because Text merges its named parameters
                // over the style.
                Text("确定", fontWeight = FontWeight.Medium, style = textStyle)
            }
            28 -> {
                val scope = receiver as RowScope
                // renderEdit is a RowScope extension, so the cast above is what supplies the
                // receiver for this call.
                scope.renderEdit()
            }
            else -> {
                val scope = receiver as RowScope
                // Reached by every index not matched above. It shows a fixed literal and still
                // requires a RowScope receiver.
                Text("取消")
            }
        }
    }

    /**
     * A private helper reachable only through index 28. It emits a single literal Text with the
     * default style.
     */
    @Composable
    private fun RowScope.renderEdit() {
        Text("编辑")
    }
}
