package app.zaltanex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import radio.nrca.CellInfoModel

class ZaltaNexCard(
    private val statusText: String,
    private val report: CellInfoModel,
    private val carrierRule: ZaltaNexCarrierRule?,
    private val placeholder: String,
    private val device: MutableState<DeviceConfig>,
    private val mode: MutableState<RadioMode>,
    private val lteSelection: MutableState<Set<Int>>,
    private val nrSelection: MutableState<Set<Int>>,
    private val expandedModes: MutableState<Set<RadioMode>>,
    private val legacyMode: MutableState<PowerLevelState>,
    private val context: Context,
    private val deviceLabel: String,
    private val modeLabel: String,
    private val noBandText: String,
    private val bandsUnlockedLabel: String,
    private val subIdText: MutableState<String>,
    private val txPowerText: MutableState<String>,
    private val pending: MutableState<Boolean>,
    private val target: MutableState<String>,
    private val modeOverride: MutableState<String>
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            BleScanHelper.DeviceConfigSelector(
                device.value,
                remember { { value: DeviceConfig -> device.value = value } }
            )
            Text(
                text = statusText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(R.string.engineer_band_lock_target_bands),
                style = MaterialTheme.typography.titleSmall
            )
            TabRow(
                selectedTabIndex = RadioMode.entries.indexOf(mode.value),
                tabs = { ModeTabs(mode) })


            // 2G/3G maps to an empty list here and is drawn by the legacy selector instead.
            val bandsForSelectedMode = when (mode.value) {
                RadioMode.LEGACY_2G3G -> emptyList()
                RadioMode.LTE -> BleScanHelper.lteBands
                RadioMode.NR5G -> BleScanHelper.nrBands
            }
            val selectedBandsForMode = BleScanHelper.selectedBandsFor(
                mode.value,
                lteSelection.value,
                nrSelection.value
            )
            val reportedBands = BleScanHelper.reportedBandsFor(
                mode.value,
                report
            )
            val restrictedBandsFromRuleOrNull = carrierRule?.bandsFor(mode.value)
            // The hint is never offered for 2G/3G, which has no band list to restrict.
            val showHint =
                restrictedBandsFromRuleOrNull != null && mode.value != RadioMode.LEGACY_2G3G
            // The set holds the modes whose restricted bands are shown in full, so each mode keeps
            // its own expand state.
            val showRestrictedBands = expandedModes.value.contains(
                mode.value
            )
            // Bands allowed by the carrier rule, plus the selected and the reported ones.
            val allowedBands = restrictedBandsFromRuleOrNull
                ?.let { it + selectedBandsForMode + reportedBands }
                ?: emptySet()
            // With a carrier rule and the toggle off, only allowed bands show; otherwise every
            // band for the mode shows.
            val visibleBands = if (restrictedBandsFromRuleOrNull != null && !showRestrictedBands) {
                allowedBands
            } else {
                bandsForSelectedMode.toSet()
            }
            // Filtering the full list keeps the mode's band order; a set alone would lose it.
            val visibleBandsInOrder = bandsForSelectedMode.filter(visibleBands::contains)
            // Counts bands the rule hides, e.g. 40 LTE bands with 12 allowed or selected gives 28.
            val hiddenBandCount =
                if (restrictedBandsFromRuleOrNull == null) 0 else (bandsForSelectedMode.toSet() - allowedBands).size
            if (mode.value == RadioMode.LEGACY_2G3G) {
                BleScanHelper.LegacyBandSelector(
                    BleScanHelper.legacyBands,
                    legacyMode.value,
                    remember { { value: PowerLevelState -> legacyMode.value = value } }
                )
            } else if (bandsForSelectedMode.isEmpty()) {
                Text(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Prefix for band labels: "B" for LTE, "N" for 5G NR.
                val rat = if (mode.value == RadioMode.LTE) "B" else "N"
                val selectedBands = BleScanHelper.selectedBandsFor(
                    mode.value,
                    lteSelection.value,
                    nrSelection.value
                )
                // Remembered once; the toggle reads the mutable states when it runs, so the later
                // mode value is still seen.
                val onBandSelected = remember {
                    SelectionToggle(mode, lteSelection, nrSelection, 1)
                }
                BleScanHelper.BandSelector(
                    visibleBandsInOrder,
                    rat,
                    selectedBands,
                    reportedBands,
                    onBandSelected
                )
                // The toggle appears only under a carrier rule and while some bands are hidden; at
                // zero there is nothing to expand.
                if (showHint && hiddenBandCount > 0) {
                    TextButton(
                        onClick = remember(showRestrictedBands) {
                            FilterToggle(
                                showRestrictedBands,
                                expandedModes,
                                mode,
                                1
                            )
                        }.let { { it() } },
                        modifier = Modifier.align(Alignment.End)
                    ) {
                        ZaltaNexButtonContent(hiddenBandCount, 1, showRestrictedBands)(this)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Rebuilt only when the context or labels change; the other arguments are mutable
                // states read at click time.
                val onClick = remember(context, deviceLabel, modeLabel, noBandText) {
                    ConnectAction(
                        context,
                        deviceLabel,
                        modeLabel,
                        noBandText,
                        mode,
                        subIdText,
                        device,
                        txPowerText,
                        legacyMode,
                        pending,
                        target,
                        lteSelection,
                        nrSelection,
                        modeOverride
                    )
                }
                Button(
                    onClick = { onClick() },
                    modifier = Modifier.weight(1f),
                    content = { ActionButtonContent(9)(this) }
                )
                // Keyed on the context and the unlocked label only, like the connect action above.
                val onClick3 = remember(context, bandsUnlockedLabel) {
                    ScanActionRunner(
                        context,
                        bandsUnlockedLabel,
                        subIdText,
                        device,
                        txPowerText,
                        modeOverride,
                        mode, pending, target, 1
                    )
                }
                Button(
                    onClick = { onClick3() },
                    modifier = Modifier.weight(1f),
                    content = { ActionButtonContent(10)(this) }
                )
            }
        }
    }
}
