package app.zaltanex

import android.content.Context
import android.telephony.SubscriptionManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import app.navigation.ScreenContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cellinfo.ServiceContext
import app.cellinfo.SignalInfoCollector
import com.welrelor.networkhelper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import radio.nrca.CellInfoModel

/**
 * The engineer band-lock screen (route engineer_band_lock) and its parts: SIM choice, band lists
 * and selectors, the optional request parameters and the prompt that leads here from home.
 */
object BleScanHelper {
    /** LTE bands offered for a lock, in list order. */
    val lteBands: List<Int> = listOf(1, 2, 3, 4, 5, 7, 8, 12, 13, 17, 18, 19, 20, 25, 26, 28, 34, 38, 39, 40, 41, 42, 48, 66, 71)

    /** NR bands offered for a lock, in list order. */
    val nrBands: List<Int> = listOf(1, 2, 3, 5, 7, 8, 12, 20, 25, 28, 38, 40, 41, 48, 66, 71, 77, 78, 79)

    /** The tab label of each mode, in [RadioMode] order. */
    val modeLabels: List<Int> = listOf(R.string.engineer_band_lock_tab_legacy, R.string.engineer_band_lock_tab_lte, R.string.engineer_band_lock_tab_nr)

    /** The 2G/3G network modes of the legacy tab. */
    val legacyBands: List<PowerLevelState> = PowerLevelState.entries

    /** The selected bands of [mode]'s tab. */
    fun selectedBandsFor(mode: RadioMode, lte: Set<Int>, nr: Set<Int>): Set<Int> = BandLocker.bandsFor(mode, lte, nr)

    /** The band the serving cell [report] uses on [mode]'s RAT (an NSA cell's LTE anchor counts for LTE). */
    fun reportedBandsFor(mode: RadioMode, report: CellInfoModel): Set<Int> {
        val cell = when (mode) {
            RadioMode.LEGACY_2G3G -> null
            RadioMode.LTE -> if (report.rat == "LTE") report else report.anchorCell?.takeIf { it.rat == "LTE" }
            RadioMode.NR5G -> report.takeIf { it.rat == "NR" }
        }
        return setOfNotNull(cell?.bandNumber?.filter(Char::isDigit)?.toIntOrNull())
    }

    /** The default subscription first, then each active SIM by slot. */
    fun deviceConfigs(context: Context): List<DeviceConfig> {
        val subscriptions = runCatching {
            context.getSystemService(SubscriptionManager::class.java)?.activeSubscriptionInfoList
        }.getOrNull().orEmpty()
        return listOf(DeviceConfig(context.getString(R.string.engineer_band_lock_sim_default), null)) +
            subscriptions.sortedBy { it.simSlotIndex }.map {
                DeviceConfig(context.getString(R.string.engineer_band_lock_sim_slot, it.simSlotIndex + 1), it.subscriptionId)
            }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun HelperScreen(onBack: () -> Unit) {
        val context = LocalContext.current
        val devices = remember(context) { deviceConfigs(context) }
        val device = remember { mutableStateOf(devices.first()) }
        val mode = remember { mutableStateOf(RadioMode.LTE) }
        val lteSelection = remember { mutableStateOf(emptySet<Int>()) }
        val nrSelection = remember { mutableStateOf(emptySet<Int>()) }
        val expanded = remember { mutableStateOf(emptySet<RadioMode>()) }
        val legacyMode = remember { mutableStateOf(PowerLevelState.GSM_UMTS) }
        val subIdText = remember { mutableStateOf("") }
        val txPowerText = remember { mutableStateOf("") }
        val modeOverride = remember { mutableStateOf("") }
        val pending = remember { mutableStateOf(false) }
        val target = remember { mutableStateOf("") }
        val locked = remember { mutableStateOf(false) }
        val result = remember { mutableStateOf("") }
        val process = remember { mutableStateOf("") }
        val okLabel = stringResource(R.string.engineer_band_lock_result_ok)
        val failedLabel = stringResource(R.string.engineer_band_lock_result_failed)
        DisposableEffect(context, okLabel, failedLabel) {
            ReceiverRegistration.disposableEffectResult(context, okLabel, failedLabel, locked, result, process)(this)
        }
        // The serving cell of the chosen SIM marks its band in the lists.
        val report = produceState(CellInfoModel(), device.value) {
            value = withContext(Dispatchers.IO) {
                runCatching { SignalInfoCollector(ServiceContext(context)).collectSnapshot().second }.getOrNull()
                    ?.firstOrNull { device.value.subscriptionId == null || it.subId == device.value.subscriptionId }
            } ?: CellInfoModel()
        }
        // The hook's last answer, what the last lock or unlock was for, and the process that answered.
        val status = listOf(result.value.ifEmpty { stringResource(R.string.engineer_band_lock_result_none) }, target.value, process.value)
        val card = ZaltaNexCard(
            stringResource(R.string.engineer_band_lock_status, status.filter { it.isNotEmpty() }.joinToString(" · ")),
            report.value, null, stringResource(R.string.engineer_band_lock_tab_placeholder),
            device, mode, lteSelection, nrSelection, expanded, legacyMode, context,
            device.value.label, stringResource(modeLabels[mode.value.ordinal]), stringResource(R.string.engineer_band_lock_no_band_selected),
            stringResource(R.string.engineer_band_lock_bands_unlocked),
            subIdText, txPowerText, pending, target, modeOverride,
        )
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.engineer_band_lock_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back))
                    }
                },
            )
        }) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Card(Modifier.fillMaxWidth()) { card(this) }
                val optionalParams = remember { ScreenContent(subIdText, txPowerText, modeOverride, 2) }
                @Suppress("UNCHECKED_CAST")
                Card(Modifier.fillMaxWidth(), content = optionalParams as @Composable ColumnScope.() -> Unit)
            }
        }
    }

    /** The SIM the lock goes to, one chip per subscription. */
    @Composable
    fun DeviceConfigSelector(selected: DeviceConfig, onSelect: (DeviceConfig) -> Unit) {
        val context = LocalContext.current
        val devices = remember(context) { deviceConfigs(context) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (device in devices) {
                FilterChip(selected = device == selected, onClick = { onSelect(device) }, label = { Text(device.label) })
            }
        }
    }

    /** One radio row per 2G/3G network mode. */
    @Composable
    fun LegacyBandSelector(options: List<PowerLevelState>, selected: PowerLevelState, onSelect: (PowerLevelState) -> Unit) {
        Column {
            for (option in options) {
                Row(
                    Modifier.fillMaxWidth().selectable(option == selected, onClick = { onSelect(option) }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = option == selected, onClick = { onSelect(option) })
                    Text(stringResource(legacyLabels.getValue(option)))
                }
            }
        }
    }

    private val legacyLabels = mapOf(
        PowerLevelState.GSM_ONLY to R.string.engineer_band_lock_gsm_only,
        PowerLevelState.WCDMA_ONLY to R.string.engineer_band_lock_wcdma_only,
        PowerLevelState.GSM_UMTS to R.string.engineer_band_lock_gsm_umts,
    )

    /** A checkbox row per band; the band the serving cell reports is highlighted. */
    @Composable
    fun BandSelector(bands: List<Int>, rat: String, selected: Set<Int>, reported: Set<Int>, onToggle: (Int, Boolean) -> Any?) {
        Column {
            for (band in bands) {
                ChannelLabelContent(band in selected, { checked -> onToggle(band, checked) }, rat, band, band in reported)()
            }
        }
    }

    /** The engineer guide prompt that home raises before starting the engineer app; confirm opens the band lock. */
    @Composable
    fun ConfirmDialog(show: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        if (!show) return
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.engineer_band_lock_title)) },
            text = { Text(stringResource(R.string.engineer_band_lock_guide_text)) },
            confirmButton = { TextButton(onClick = onConfirm) { ActionButtonContent(13)(this) } },
            dismissButton = { TextButton(onClick = onDismiss) { ActionButtonContent(14)(this) } },
        )
    }
}

/** The tabs of the band-lock modes; a click selects the tab's mode. */
@Composable
fun ModeTabs(mode: MutableState<RadioMode>) {
    RadioMode.entries.forEach { entry ->
        Tab(selected = mode.value == entry, onClick = { mode.value = entry }, text = { Text(stringResource(BleScanHelper.modeLabels[entry.ordinal])) })
    }
}
