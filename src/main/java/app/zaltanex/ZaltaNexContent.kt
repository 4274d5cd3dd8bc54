/*
 * Draws the band-lock panel: a target selector, one tab per BandMode, a band chip grid or legacy
 * mode picker, Apply and Reset buttons, and a status line. All state lives in MutableStates passed
 * in; the class itself holds none. Chips write to lteSelection or nrSelection depending on the
 * mode, so each mode keeps its own picks across tab switches. showAllModes records, per mode,
 * whether unsupported bands are listed. Apply and Reset pass the states to applyZaltaNex and
 * resetZaltaNex, and lockResult picks the status text.
 */
package app.zaltanex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import radio.nrca.CellInfoModel
import com.welrelor.networkhelper.R

internal class ZaltaNexContent(
    private val cellInfo: CellInfoModel,
    private val supportedBands: SupportedBands?,
    private val successText: String,
    private val failureText: String,
    private val unknownText: String,
    private val lockTarget: MutableState<ZaltaNexTarget>,
    private val selectedMode: MutableState<BandMode>,
    private val lteSelection: MutableState<Set<Int>>,
    private val nrSelection: MutableState<Set<Int>>,
    private val showAllModes: MutableState<Set<BandMode>>,
    private val legacyMode: MutableState<LegacyNetworkMode>,
    private val context: Context,
    private val targetId: String,
    private val requestPending: MutableState<Boolean>,
    private val lockResult: MutableState<Boolean?>,
) {
    /**
     * This is a scrolling Column capped at 560 dp, not a lazy list, so every chip is composed at
     * once.
     */
    fun rowLazy(): @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 560.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            LockTargetSelector(lockTarget.value, { lockTarget.value = it })

            Text(
                text = stringResource(R.string.engineer_band_lock_target_bands),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall,
            )

            // The selected tab index is the mode's position in BandMode.entries, which matches the
            // order in which the tabs are added below.
            TabRow(selectedTabIndex = BandMode.entries.indexOf(selectedMode.value)) {
                BandMode.entries.forEach { mode ->
                    Tab(
                        selected = selectedMode.value == mode,
                        onClick = { selectedMode.value = mode },
                        text = { Text(mode.name) },
                    )
                }
            }

            // The legacy tab has no bands; its choice is made with LegacyModeSelector instead.
            val allBands: List<Int> = when (selectedMode.value) {
                BandMode.LEGACY_2G3G -> emptyList()
                BandMode.LTE -> LTE_BANDS
                BandMode.NR -> NR_BANDS
            }

            val selectedBands = selectedBandsFor(selectedMode.value, lteSelection.value, nrSelection.value)
            val blockedBands = blockedBandsFor(selectedMode.value, cellInfo)
            val supported = supportedBands?.forMode(selectedMode.value)
            val showAll = showAllModes.value.contains(selectedMode.value)

            // Bands the device reports, plus anything already selected or blocked
            val visibleBands = supported?.plus(selectedBands)?.plus(blockedBands) ?: emptySet()
            // With no supported-band data, or with show-all on, every band of the mode is shown.
            // Example: if the mode's list were 1, 3, 7, 20, with supported {1, 3} and 20 selected,
            // the chips would be 1, 3, 20 and hiddenCount would be 1.
            val shownBands = if (supported != null && !showAll) visibleBands else allBands.toSet()
            // Filtering allBands keeps its order and drops any selected or blocked bands that are
            // not in it.
            val bandList = allBands.filter { it in shownBands }
            // This is counted whether or not show-all is on, so the toggle stays visible while
            // everything is shown and can switch back.
            val hiddenCount = if (supported == null) 0 else allBands.toSet().minus(visibleBands).size

            if (selectedMode.value == BandMode.LEGACY_2G3G) {
                LegacyModeSelector(LEGACY_MODES, legacyMode.value, { legacyMode.value = it })
            } else if (allBands.isEmpty()) {
                // Reached only for LTE or NR when that mode's band list is empty.
                Text(
                    text = stringResource(R.string.engineer_band_lock_tab_placeholder),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // Only LTE and NR reach this branch, so else means NR.
                val prefix = when (selectedMode.value) {
                    BandMode.LTE -> "B"
                    else -> "N"
                }

                BandChipGrid(bandList, prefix, selectedBands, blockedBands, { band: Int, checked: Boolean ->
                    val target = if (selectedMode.value == BandMode.LTE) lteSelection else nrSelection
                    target.value = if (checked) target.value + band else target.value - band
                })

                // The toggle appears only when supported-band data exists and some bands fall
                // outside the visible set.
                if (supported != null && hiddenCount > 0) {
                    TextButton(
                        onClick = {
                            showAllModes.value = if (showAll) {
                                // Removing the mode turns show-all off for this tab only; other
                                // modes keep their own setting.
                                showAllModes.value - selectedMode.value
                            } else {
                                showAllModes.value + selectedMode.value
                            }
                        },
                        modifier = Modifier.align(Alignment.End),
                    ) {
                        Text(if (showAll) "Show supported only" else "Show all ($hiddenCount more)")
                    }
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // applyZaltaNex receives the states themselves rather than snapshots of their
                // values.
                Button(
                    onClick = {
                        applyZaltaNex(
                            context,
                            targetId,
                            selectedMode,
                            lockTarget,
                            legacyMode,
                            requestPending,
                            lockResult,
                            lteSelection,
                            nrSelection,
                        )
                    },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Apply")
                }
                Button(
                    onClick = { resetZaltaNex(context, lockTarget, selectedMode, requestPending, lockResult) },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Reset")
                }
            }

            // A null result shows unknownText; the chosen text fills the placeholder of the status
            // string resource.
            val statusText = when (lockResult.value) {
                true -> successText
                false -> failureText
                null -> unknownText
            }
            Text(
                text = stringResource(R.string.engineer_band_lock_status, statusText),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
