/*
 * Draws a hotspot control screen in Jetpack Compose: a status panel with a colored phase card,
 * side-by-side runtime and snapshot details, action buttons, driver capability details with
 * country switching, a settings editor, and dialogs for picking a country or showing a Wi-Fi QR
 * code. Most functions take values and callbacks from the caller and keep only small local UI
 * state, such as whether a dropdown is open, a password is visible or a dialog is shown.
 * showConfigDetails is the exception: it builds a CountryRepository from the SuRunner, reads the
 * driver country once on entry and launches coroutines that switch or restore it, reporting each
 * outcome in a snackbar. showStatusDetails is assembled from showInfoRows, showPasswordRow and
 * showQrSection and opens showWifiQrCode, while showConfigEditor reuses showOptionPicker and
 * showChannelPicker.
 */
package app.hotspot3

import android.graphics.Bitmap
import android.net.wifi.SoftApConfiguration
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import app.country.CountryRepository
import app.country.CountryItem
import app.country.countryList
import kotlinx.coroutines.launch
import app.hotspot2.ChannelOption
import app.hotspot2.HotspotPhase
import app.hotspot2.ScreenContentLambda
import app.hotspot2.channelWidthLabel as bandwidthLabel
import shell.SuRunner
import java.util.Locale

/**
 * Icons shared by the action buttons and the editor; IconHidden is the toggle the password field
 * shows while the password is visible.
 */
private val IconStart = Icons.Default.PlayArrow
private val IconStop = Icons.Default.Stop
private val IconRestart = Icons.Default.Refresh
private val IconSnapshot = Icons.Default.Camera
private val IconChannel = Icons.Default.Tune
private val IconHidden = Icons.Default.VisibilityOff

/**
 * Dialog listing countries with a search box; tapping a row calls onPick with that row's ISO code
 * but does not close the dialog, so the caller must hide it, as showConfigDetails does by clearing
 * its showPicker flag.
 */
@Composable
fun showCountryPicker(
    selected: String?,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
    list: List<CountryItem> = countryList
) {
    // Search text lives only as long as the dialog is composed, so each reopening starts with an
    // empty query.
    var search by remember { mutableStateOf("") }
    val title = stringResource(R.string.hotspot_country_experimental)
    // Only the first configured locale counts: any "zh" language shows the countryCn names, every
    // other language shows countryEn.
    val isZh = LocalConfiguration.current.locales[0].language.equals("zh", ignoreCase = true)
    // Recomputed only when the query or the list changes. A row matches on a case-insensitive
    // substring of its ISO code, English name, Chinese name or keywords; null keywords never
    // match. Example: typing " de " is trimmed to "de" and keeps any row whose code or names
    // contain "de" in any case.
    val filtered = remember(search, list) {
        val query = search.trim()
        // An empty or whitespace-only query shows the whole list unfiltered.
        if (query.isEmpty()) {
            list
        } else {
            list.filter {
                it.countryIso.contains(query, ignoreCase = true) ||
                    it.countryEn.contains(query, ignoreCase = true) ||
                    it.countryCn.contains(query, ignoreCase = true) ||
                    it.keywords?.contains(query, ignoreCase = true) == true
            }
        }
    }
    // The selected code is uppercased with Locale.ROOT so a lowercase "us" still highlights the
    // row whose countryIso is "US"; the comparison is exact, so a list entry with a lowercase
    // countryIso would never be highlighted.
    val selectedCode = remember(selected) { selected?.uppercase(Locale.ROOT) }

    // The only button closes the dialog; picking happens by tapping a row in the list.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val cancelLabel = stringResource(R.string.close)
            TextButton(onClick = onDismiss) { Text(cancelLabel) }
        },
        title = { Text(stringResource(R.string.hotspot_switch)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The dialog title uses the switch string and this small line under it carries the
                // experimental notice.
                Text(title, style = MaterialTheme.typography.bodySmall)
                OutlinedTextField(
                    value = search,
                    onValueChange = { search = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )
                // Rows are lazy, so only visible countries are composed even when the full list is
                // shown.
                LazyColumn {
                    items(filtered) { item ->
                        val name = if (isZh) item.countryCn else item.countryEn
                        // Each row reads "Name (ISO)"; the selected country is tinted with the
                        // primary color, others keep the default text color.
                        Text(
                            "$name (${item.countryIso})",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onPick(item.countryIso) }
                                .padding(vertical = 8.dp),
                            color = if (item.countryIso == selectedCode) MaterialTheme.colorScheme.primary else Color.Unspecified
                        )
                    }
                }
            }
        }
    )
}

/**
 * Read-only dropdown of channels; it keeps only its own open or closed flag and reports the chosen
 * channel number through onValueChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showChannelPicker(options: List<ChannelOption>, selected: Int, onValueChange: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // A matching option's display text wins; otherwise the label is built from the number.
    // Example: selected 0 with no option for 0 shows "Auto", selected 149 with no option for 149
    // shows "CH 149".
    val selectedLabel = options.firstOrNull { it.channel == selected }?.display ?: if (selected == 0) "Auto" else "CH $selected"
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // The field ignores typing and uses the PrimaryNotEditable anchor, so tapping it only
        // opens or closes the menu.
        OutlinedTextField(
            value = selectedLabel,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) }
        )
        // Dismissing by tapping outside closes the menu without calling onValueChange.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // One item per option in list order; choosing one reports its channel and then closes
            // the menu.
            options.forEach { o ->
                DropdownMenuItem(
                    text = { Text(o.display) },
                    onClick = {
                        onValueChange(o.channel)
                        expanded = false
                    },
                    // DFS channels are listed but can't be picked
                    enabled = !o.isDfs
                )
            }
        }
    }
}

/**
 * Card with a fixed background and white text; the message is cut to textLines lines with an
 * ellipsis, and showStatusPanel passes 12.
 */
@Composable
fun showErrorCard(title: String, message: String, textLines: Int) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFFF44336),
        contentColor = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.labelLarge)
            Text(message, maxLines = textLines, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Stateless button block: every button just calls its callback, and enablement comes only from
 * phase and isApplying.
 */
@Composable
fun showActionButtons(
    phase: HotspotPhase,
    isApplying: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onOpenConfig: () -> Unit,
    onRestart: () -> Unit,
    onRefreshSnapshot: () -> Unit
) {
    // First row holds start and stop, each taking half the width through weight(1f).
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Start and stop both read isIdle, so exactly one of the two is enabled at any moment.
        val isIdle = phase == HotspotPhase.IDLE
        // Disabled colors reuse the enabled container color at 0.38 alpha and white content at 0.7
        // alpha.
        Button(
            onClick = onStart,
            modifier = Modifier.weight(1f),
            enabled = isIdle,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF448AFF),
                contentColor = Color.White,
                disabledContainerColor = Color(0xFF448AFF).copy(alpha = 0.38f),
                disabledContentColor = Color.White.copy(alpha = 0.7f)
            )
        ) {
            Icon(IconStart, contentDescription = null)
            // The content after the icon comes from ScreenContentLambda(9), invoked with this
            // button's RowScope and the current composer; the other buttons use 10 to 13 the same
            // way.
            ScreenContentLambda(9)(this, currentComposer, 0)
        }
        // Stop is gated only by phase, not by isApplying, so it stays usable during an apply.
        OutlinedButton(
            onClick = onStop,
            modifier = Modifier.weight(1f),
            enabled = !isIdle
        ) {
            Icon(IconStop, contentDescription = null)
            ScreenContentLambda(10)(this, currentComposer, 0)
        }
    }
    // Second row splits the width between the config and restart buttons.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Config, restart and snapshot refresh are disabled while a change is being applied.
        // Start is enabled only in IDLE, and stop in every other phase.
        OutlinedButton(onClick = onOpenConfig, modifier = Modifier.weight(1f), enabled = !isApplying) {
            Icon(IconChannel, contentDescription = null)
            ScreenContentLambda(11)(this, currentComposer, 0)
        }
        OutlinedButton(onClick = onRestart, modifier = Modifier.weight(1f), enabled = !isApplying) {
            Icon(IconRestart, contentDescription = null)
            ScreenContentLambda(12)(this, currentComposer, 0)
        }
    }
    // The snapshot refresh button spans the full width under the two rows.
    OutlinedButton(
        onClick = onRefreshSnapshot,
        modifier = Modifier.fillMaxWidth(),
        enabled = !isApplying
    ) {
        Icon(IconSnapshot, contentDescription = null)
        ScreenContentLambda(13)(this, currentComposer, 0)
    }
    // Hint text shown under all the buttons.
    Text(
        stringResource(R.string.hotspot_actions_flow_hint),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Shows the driver's capabilities and the regulatory country, and lets the user switch or restore
 * that country through a CountryRepository; band and channel data come from the caller, while the
 * country state is kept here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showConfigDetails(
    countryCode: String?,
    maxClients: Int?,
    support2g: Boolean?,
    support5g: Boolean?,
    support6g: Boolean?,
    support60g: Boolean?,
    capChannels2g: List<ChannelOption>,
    capChannels5g: List<ChannelOption>,
    capChannels6g: List<ChannelOption>,
    capChannels60g: List<ChannelOption>,
    showAllChannels: Boolean,
    onToggleChannelsDetail: () -> Unit,
    suRunner: SuRunner
) {
    // The repository is rebuilt only when a different SuRunner is passed in.
    val controller = remember(suRunner) { CountryRepository(suRunner) }
    // All messages are resolved here because stringResource is composable and cannot be called
    // inside the launched coroutines below.
    val restoreDone = stringResource(R.string.hotspot_restore_done)
    val restoreMismatch = stringResource(R.string.hotspot_restore_mismatch)
    val restoreUnverified = stringResource(R.string.hotspot_restore_unverified)
    val restoreFailed = stringResource(R.string.hotspot_restore_failed)
    val switchDone = stringResource(R.string.hotspot_switched_done)
    val switchMismatch = stringResource(R.string.hotspot_switch_mismatch)
    val switchUnverified = stringResource(R.string.hotspot_switch_unverified)
    val switchFailed = stringResource(R.string.hotspot_switch_failed)
    // Coroutines launched from this scope are cancelled when this content leaves composition.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // showPicker opens the country dialog; switching is true while a set call is running and dims
    // the switch and restore links.
    var showPicker by remember { mutableStateOf(false) }
    var switching by remember { mutableStateOf(false) }
    // The country to restore: filled once, by the first read or just before the first switch, and
    // never replaced after that because every write checks for null first.
    var originalCountry by remember { mutableStateOf<String?>(null) }
    // Seeded from the countryCode parameter once; because remember has no key, later changes to
    // countryCode do not reset it.
    var currentCountry by remember { mutableStateOf(countryCode) }

    // Reads the country the driver currently uses and remembers it for a later restore
    LaunchedEffect(Unit) {
        // A failed read becomes null. Example: if the driver reports "DE" and countryCode is "US",
        // both current and original become "DE"; if the read throws, current stays "US" and
        // original becomes "US"; if a switch already set original, it is left alone.
        val detected = runCatching { controller.readCountry() }.getOrNull()
        if (detected != null) currentCountry = detected
        if (originalCountry == null) originalCountry = detected ?: countryCode
    }

    Text(stringResource(R.string.hotspot_capability_title), style = MaterialTheme.typography.titleMedium)
    // The row shows the detected country, or falls back to the parameter; originalCountry is
    // passed as the restore target so the restore link stays disabled until one exists.
    showCountryRow(
        currentCountry ?: countryCode,
        originalCountry,
        switching,
        { showPicker = true },
        {
            // Restore does nothing while no original country is known.
            val target = originalCountry
            if (target != null) {
                // switching is true only for the duration of setCountry, and showSnackbar is
                // called after it is cleared, so the links are re-enabled while the message is
                // still on screen.
                scope.launch {
                    switching = true
                    val result = runCatching { controller.setCountry(target) }
                    switching = false
                    // setCountry yields true when verified, false on a mismatch and null when it
                    // could not verify; any thrown exception becomes the failed message.
                    val message = result.fold(
                        onSuccess = { verified ->
                            when (verified) {
                                true -> restoreDone
                                false -> restoreMismatch
                                null -> restoreUnverified
                            }
                        },
                        onFailure = { restoreFailed }
                    )
                    // The shown country is updated for every non-throwing result, including
                    // mismatch and unverified, and stays unchanged only when setCountry throws.
                    if (result.isSuccess) currentCountry = target
                    // showSnackbar suspends until the message is dismissed, so this coroutine
                    // stays alive until then.
                    snackbarHostState.showSnackbar(message)
                }
            }
        }
    )
    // An unknown client limit shows "-".
    Text(
        stringResource(R.string.hotspot_max_clients, maxClients?.toString() ?: "-"),
        style = MaterialTheme.typography.bodySmall
    )
    Text(
        stringResource(R.string.hotspot_band_support),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    // Band tags wrap onto new lines when the row is too narrow, with 8dp gaps both ways.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        showSupportTag("2.4G", support2g)
        showSupportTag("5G", support5g)
        showSupportTag("6G", support6g)
        showSupportTag("60G", support60g)
    }
    Text(
        stringResource(R.string.hotspot_channel_count),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Entries whose channel is 0 are left out of these counts, the same filter
        // showChannelGroup uses. Example: a 2.4G list of 0, 1, 6 and 11 counts as 3.
        showBandLabel("2.4G", capChannels2g.count { it.channel != 0 })
        showBandLabel("5G", capChannels5g.count { it.channel != 0 })
        showBandLabel("6G", capChannels6g.count { it.channel != 0 })
        showBandLabel("60G", capChannels60g.count { it.channel != 0 })
    }
    // The button shows only an arrow; the parent owns showAllChannels and flips it through
    // onToggleChannelsDetail.
    OutlinedButton(onClick = onToggleChannelsDetail, modifier = Modifier.fillMaxWidth()) {
        Icon(
            if (showAllChannels) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null
        )
    }
    // Full per-band channel grids are composed only while expanded.
    if (showAllChannels) {
        showChannelGroup("2.4G", capChannels2g)
        showChannelGroup("5G", capChannels5g)
        showChannelGroup("6G", capChannels6g)
        showChannelGroup("60G", capChannels60g)
    }
    // The snackbar host sits inline after the channel details, so messages appear at that position
    // in the layout.
    SnackbarHost(snackbarHostState)
    // Picking closes the dialog, records the current country as the original if none is known yet,
    // then runs the same set-and-report steps as restore, using the switch messages.
    if (showPicker) {
        showCountryPicker(
            currentCountry ?: countryCode,
            onDismiss = { showPicker = false },
            onPick = { code ->
                showPicker = false
                if (originalCountry == null) originalCountry = currentCountry ?: countryCode
                scope.launch {
                    // switching covers only the setCountry call, as in restore.
                    switching = true
                    val result = runCatching { controller.setCountry(code) }
                    switching = false
                    val message = result.fold(
                        onSuccess = { verified ->
                            when (verified) {
                                true -> switchDone
                                false -> switchMismatch
                                null -> switchUnverified
                            }
                        },
                        onFailure = { switchFailed }
                    )
                    // As with restore, the picked code becomes current unless setCountry threw.
                    if (result.isSuccess) currentCountry = code
                    snackbarHostState.showSnackbar(message)
                }
            }
        )
    }
}

/**
 * One band's channel list: a header with the count of nonzero channels, then a grid of channel
 * cells.
 */
@Composable
fun showChannelGroup(title: String, options: List<ChannelOption>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            // Channel 0 entries are dropped from the header count.
            val filtered = options.filter { it.channel != 0 }
            Text(
                stringResource(R.string.hotspot_supported_channels, filtered.size),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // An empty list shows "-" and returns early; a list holding only channel 0 entries is not
        // empty, so it draws an empty surface instead.
        if (options.isEmpty()) {
            Text("-", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            return
        }
        // Grid cells use only nonzero channels, recomputed when the options change.
        val validOptions = remember(options) { options.filter { it.channel != 0 } }
        val isCompact = remember(validOptions) {
            // Integer average of display text lengths. Example: lengths 10, 12 and 20 give 42 / 3
            // = 14, so 3 columns; lengths 10, 12 and 23 give 45 / 3 = 15, so 2 columns. With no
            // valid options the average is 0.
            val avgWidth = if (validOptions.isNotEmpty()) validOptions.sumOf { it.display.length } / validOptions.size else 0
            avgWidth <= 14
        }
        // Short labels fit three to a row, longer ones two
        val columns = if (isCompact) 3 else 2

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            tonalElevation = 1.dp
        ) {
            Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Options are split into rows of the column count; only the last row can be short.
                validOptions.chunked(columns).forEach { rowOptions ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        rowOptions.forEach { option ->
                            Box(modifier = Modifier.weight(1f)) { showChannelInfo(option) }
                        }
                        // Short rows are padded with weighted spacers so every cell keeps the same
                        // width. Example: 7 options in 3 columns give rows of 3, 3 and 1, and the
                        // last row gets 2 spacers.
                        repeat(columns - rowOptions.size) { Spacer(modifier = Modifier.weight(1f)) }
                    }
                }
            }
        }
    }
}

/**
 * Small chip reading "band: count", used for the per-band channel counts.
 */
@Composable
fun showBandLabel(band: String, count: Int) {
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
    ) {
        Text(
            "$band: $count",
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Stateless country line: the current code, a switch link and a restore link whose enablement
 * comes from the caller's values.
 */
@Composable
fun showCountryRow(
    country: String?,
    restoreTarget: String?,
    switching: Boolean,
    onOpenPicker: () -> Unit,
    restoreCountry: () -> Unit
) {
    val primary = MaterialTheme.colorScheme.primary
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A null country shows "-".
        Text(
            stringResource(R.string.hotspot_driver_country, country ?: "-"),
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        // While switching is true, the link shows the in-progress text and is not clickable.
        Text(
            if (switching) stringResource(R.string.hotspot_switching) else stringResource(R.string.hotspot_switch),
            modifier = if (!switching) Modifier.clickable(onClick = onOpenPicker) else Modifier,
            color = if (switching) muted else primary,
            style = MaterialTheme.typography.bodySmall
        )
        // Fixed 8dp gaps separate the country, switch and restore texts.
        Spacer(modifier = Modifier.width(8.dp))
        // Restore is offered only after a restore target exists and no switch is running. The
        // switching flag here is the caller's in-progress flag.
        val canRestore = !restoreTarget.isNullOrBlank() && !switching
        Text(
            stringResource(R.string.hotspot_restore),
            modifier = if (canRestore) Modifier.clickable(onClick = restoreCountry) else Modifier,
            color = if (canRestore) primary else muted,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Fully controlled settings form: every value comes from the caller and every edit goes back
 * through a callback; the only local state is password visibility.
 */
@Composable
fun showConfigEditor(
    ssid: String,
    onSsidChange: (String) -> Unit,
    passphrase: String,
    onPassphraseChange: (String) -> Unit,
    hidden: Boolean,
    onHiddenChange: (Boolean) -> Unit,
    band: Int,
    onBandChange: (Int) -> Unit,
    channel: Int,
    onChannelChange: (Int) -> Unit,
    width: Int,
    onBandwidthChange: (Int) -> Unit,
    support2g: Boolean?,
    support5g: Boolean?,
    support6g: Boolean?,
    support60g: Boolean?,
    channelOptions: List<ChannelOption>,
    bandwidthOptions: List<Int>,
    applying: Boolean,
    onCancel: () -> Unit,
    onApply: () -> Unit
) {
    // The password starts visible; while it is visible the trailing icon is IconHidden, which
    // hides it when tapped.
    var isPasswordVisible by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.hotspot_config_title), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = ssid,
            onValueChange = onSsidChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.hotspot_ssid_hint)) },
            singleLine = true
        )
        OutlinedTextField(
            value = passphrase,
            onValueChange = onPassphraseChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.hotspot_password_hint)) },
            trailingIcon = {
                IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                    // The icon shows the action a tap will take, not the current state.
                    Icon(if (isPasswordVisible) IconHidden else Icons.Default.Visibility, contentDescription = null)
                }
            },
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        // The two chips act as a radio pair: each reports a fixed value instead of toggling, so
        // tapping the selected chip again changes nothing.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            FilterChip(
                selected = !hidden,
                onClick = { onHiddenChange(false) },
                label = { Text(stringResource(R.string.hotspot_ssid_visible)) }
            )
            FilterChip(
                selected = hidden,
                onClick = { onHiddenChange(true) },
                label = { Text(stringResource(R.string.hotspot_ssid_hidden)) }
            )
        }
        HorizontalDivider()
        Text(stringResource(R.string.hotspot_band), style = MaterialTheme.typography.titleMedium)
        // Band values are SoftApConfiguration's bit flags
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A band chip is disabled only when support is known to be false; null (unknown) keeps
            // it enabled. Selection needs an exact match, so a band value combining several flags
            // selects no chip.
            FilterChip(
                selected = band == SoftApConfiguration.BAND_2GHZ,
                onClick = { onBandChange(SoftApConfiguration.BAND_2GHZ) },
                label = { Text("2.4G") },
                enabled = support2g != false
            )
            FilterChip(
                selected = band == SoftApConfiguration.BAND_5GHZ,
                onClick = { onBandChange(SoftApConfiguration.BAND_5GHZ) },
                label = { Text("5G") },
                enabled = support5g != false
            )
            FilterChip(
                selected = band == SoftApConfiguration.BAND_6GHZ,
                onClick = { onBandChange(SoftApConfiguration.BAND_6GHZ) },
                label = { Text("6G") },
                enabled = support6g != false
            )
            FilterChip(
                selected = band == SoftApConfiguration.BAND_60GHZ,
                onClick = { onBandChange(SoftApConfiguration.BAND_60GHZ) },
                label = { Text("60G") },
                enabled = support60g != false
            )
        }
        // Width values are shown through bandwidthLabel; the channel dropdown below disables DFS
        // entries.
        showOptionPicker(bandwidthOptions, width, onBandwidthChange)
        showChannelPicker(channelOptions, channel, onChannelChange)
        Text(
            stringResource(R.string.hotspot_channel_note),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.cancel))
            }
            // Apply needs an SSID with at least one non-whitespace character and no apply in
            // progress; the passphrase is not checked.
            Button(
                onClick = onApply,
                modifier = Modifier.weight(1f),
                enabled = !applying && ssid.isNotBlank()
            ) {
                // While applying, a small spinner replaces the button text.
                if (applying) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.apply))
                }
            }
        }
        Text(
            stringResource(R.string.hotspot_restart_tip),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // The extra tip appears only below API level 33.
        if (Build.VERSION.SDK_INT < 33) {
            Text(
                stringResource(R.string.hotspot_api33_tip),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Bottom spacing after the tips.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Stacks the title, the phase card and up to three optional cards; each optional part appears only
 * when its value is non-empty or non-blank.
 */
@Composable
fun showStatusPanel(
    phase: HotspotPhase,
    tetherIfaces: List<String>,
    lastApplyResult: String?,
    lastError: String?,
    message: String?
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.hotspot_console_title), style = MaterialTheme.typography.headlineSmall)
        // The error also feeds the phase card, which then shows the error state instead of the
        // phase.
        showPhaseStatus(phase, lastError)
        if (tetherIfaces.isNotEmpty()) {
            // Interface names are joined with Kotlin's default ", " separator.
            showLabeledText(stringResource(R.string.hotspot_tethering_ifaces), tetherIfaces.joinToString())
        }
        if (!lastApplyResult.isNullOrBlank()) {
            // Line limits differ per card: 10 for the apply result, 12 for the error and 8 for the
            // message.
            showLabeledText(stringResource(R.string.hotspot_config_result), lastApplyResult, 10)
        }
        if (!lastError.isNullOrBlank()) {
            showErrorCard(stringResource(R.string.state_error), lastError, 12)
        }
        if (!message.isNullOrBlank()) {
            showLabeledText(stringResource(R.string.hotspot_message), message, 8)
        }
    }
}

/**
 * Neutral card for a labeled text; the text is cut to textLines lines, 4 by default.
 */
@Composable
fun showLabeledText(title: String, text: String, textLines: Int = 4) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        tonalElevation = 1.dp,
        shadowElevation = 0.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.labelLarge)
            Text(text, maxLines = textLines, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Colored card summarizing the phase; a non-blank error overrides the phase for both color and
 * title.
 */
@Composable
fun showPhaseStatus(phase: HotspotPhase, lastError: String?) {
    val hasError = !lastError.isNullOrBlank()
    // STARTING and STOPPING share one color; IDLE and any other phase fall through to the default
    // color.
    val phaseColor = when {
        hasError -> Color(0xFFF44336)
        phase == HotspotPhase.RUNNING -> Color(0xFF4CAF50)
        phase == HotspotPhase.STARTING -> Color(0xFFFFC107)
        phase == HotspotPhase.STOPPING -> Color(0xFFFFC107)
        else -> Color(0xFF607D8B)
    }
    // The title follows the same precedence as the color: error first, then running, starting,
    // stopping, else idle.
    val phaseText = when {
        hasError -> stringResource(R.string.state_error)
        phase == HotspotPhase.RUNNING -> stringResource(R.string.hotspot_phase_running)
        phase == HotspotPhase.STARTING -> stringResource(R.string.hotspot_phase_starting)
        phase == HotspotPhase.STOPPING -> stringResource(R.string.hotspot_phase_stopping)
        else -> stringResource(R.string.hotspot_phase_idle)
    }
    // The phase is passed as a format argument, so its toString() text appears in the subline.
    // Example: RUNNING with an error gives the error title and a subline of the formatted status
    // followed by " · " and the has-error text.
    val subline = buildString {
        append(stringResource(R.string.hotspot_phase_status, phase))
        if (hasError) {
            append(" · ")
            append(stringResource(R.string.hotspot_phase_has_error))
        }
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = phaseColor,
        contentColor = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(phaseText, color = Color.White, style = MaterialTheme.typography.titleMedium)
            Text(subline, color = Color.White, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Two equal columns: live runtime values on the left and the saved settings snapshot on the right,
 * with a password row and a QR link under the snapshot rows.
 */
@Composable
fun showStatusDetails(
    state: String?,
    failureReason: String?,
    band: String?,
    frequencyMhz: Int?,
    channel: Int?,
    width: String?,
    standard: Int?,
    clients: Int?,
    ssid: String?,
    password: String?,
    targetBand: Int?,
    targetChannel: Int?,
    targetWidth: Int?
) {
    // The password starts shown; showQr controls the QR dialog drawn after the columns.
    var showPassword by remember { mutableStateOf(true) }
    var showQr by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                stringResource(R.string.hotspot_status_runtime),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                stringResource(R.string.hotspot_status_snapshot),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Null values become "-", and the frequency gets a unit. Example: 5180 becomes "5180
            // MHz".
            val rows = listOf(
                stringResource(R.string.hotspot_state) to (state ?: "-"),
                stringResource(R.string.hotspot_failure_reason) to (failureReason ?: "-"),
                stringResource(R.string.hotspot_band) to (band ?: "-"),
                stringResource(R.string.hotspot_frequency) to (frequencyMhz?.let { "$it MHz" } ?: "-"),
                stringResource(R.string.hotspot_channel) to (channel?.toString() ?: "-"),
                stringResource(R.string.hotspot_width) to (width ?: "-"),
                stringResource(R.string.hotspot_standard) to (standard?.toString() ?: "-"),
                stringResource(R.string.hotspot_clients) to (clients?.toString() ?: "-")
            )
            // Only the failure reason row can be highlighted, and only when that reason is
            // non-blank.
            val highlightTitle = if (!failureReason.isNullOrBlank()) {
                stringResource(R.string.hotspot_failure_reason)
            } else {
                null
            }
            // Both columns take weight(1f), so each gets half the row.
            showInfoRows(Modifier.weight(1f), rows, highlightTitle)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The target band and channel show their raw numbers, while the target width goes
                // through bandwidthLabel.
                showInfoRows(
                    rows = listOf(
                        stringResource(R.string.hotspot_ssid) to (ssid ?: "-"),
                        stringResource(R.string.hotspot_target_band) to (targetBand?.toString() ?: "-"),
                        stringResource(R.string.hotspot_target_channel) to (targetChannel?.toString() ?: "-"),
                        stringResource(R.string.hotspot_target_width) to (targetWidth?.let { bandwidthLabel(it) } ?: "-")
                    )
                )
                // Tapping the password row flips between the shown text and the mask.
                showPasswordRow(password, showPassword) { showPassword = !showPassword }
                // The QR link is active only for a non-blank SSID.
                showQrSection(!ssid.isNullOrBlank()) { showQr = true }
            }
        }
    }
    // The QR dialog sits outside the Column so it overlays the screen; a null SSID is passed as an
    // empty string.
    if (showQr) {
        showWifiQrCode({ showQr = false }, ssid ?: "", password)
    }
}

/**
 * Renders name and value pairs in order; highlightTitle selects rows by name.
 */
@Composable
fun showInfoRows(modifier: Modifier = Modifier, rows: List<Pair<String, String>>, highlightTitle: String? = null) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // A row is highlighted when its name equals highlightTitle and its value is not "-"; any
        // rows sharing that name are all highlighted.
        rows.forEach { (name, value) ->
            showInfoRow(name, value, highlightTitle != null && name == highlightTitle && value != "-")
        }
    }
}

/**
 * Fixed 45 to 55 split between name and value; both are single-line and ellipsized, and the name
 * gets a full-width colon appended.
 */
@Composable
fun showInfoRow(name: String, value: String, highlight: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            name + "：",
            modifier = Modifier.weight(0.45f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            value,
            modifier = Modifier.weight(0.55f),
            color = if (highlight) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * One cell in the channel grid; DFS channels use the variant surface and text colors, matching the
 * picker where they are disabled.
 */
@Composable
fun showChannelInfo(current: ChannelOption) {
    val color = if (current.isDfs) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.surface
    val textColor = if (current.isDfs) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = color,
        tonalElevation = 0.dp
    ) {
        Text(
            current.display,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = textColor,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Three-state tag: true, false and null each choose their own colors and text, with the band label
 * formatted into the text.
 */
@Composable
fun showSupportTag(label: String, supported: Boolean?) {
    val supportColor = when (supported) {
        true -> MaterialTheme.colorScheme.tertiaryContainer
        false -> MaterialTheme.colorScheme.errorContainer
        else -> MaterialTheme.colorScheme.surfaceVariant
    }
    val supportContentColor = when (supported) {
        true -> MaterialTheme.colorScheme.onTertiaryContainer
        false -> MaterialTheme.colorScheme.onErrorContainer
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    val supportText = when (supported) {
        true -> stringResource(R.string.hotspot_tag_supported, label)
        false -> stringResource(R.string.hotspot_tag_unsupported, label)
        else -> stringResource(R.string.hotspot_tag_unknown, label)
    }
    // Colors and text chosen above are applied together so every state is consistent.
    Surface(shape = MaterialTheme.shapes.small, color = supportColor, contentColor = supportContentColor) {
        Text(
            supportText,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Dropdown of integer options shown through bandwidthLabel; every item is enabled, and the field
 * shows the label for selected even when it is not in the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showOptionPicker(options: List<Int>, selected: Int, onValueChange: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // Read-only anchor like the channel picker, so tapping only opens or closes the menu.
        OutlinedTextField(
            value = bandwidthLabel(selected),
            onValueChange = {},
            readOnly = true,
            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) }
        )
        // Choosing an item reports its value and then closes the menu; dismissing reports nothing.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { o ->
                DropdownMenuItem(
                    text = { Text(bandwidthLabel(o)) },
                    onClick = {
                        onValueChange(o)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Dialog with a QR code built from the SSID and password, plus the SSID and auth type as text.
 */
@Composable
fun showWifiQrCode(onDismiss: () -> Unit, ssid: String, password: String?) {
    // Any non-blank password is labeled "WPA"; null or blank gives "nopass", and the P field is
    // then left out of the payload. The hidden flag is always false.
    val authType = if (!password.isNullOrBlank()) "WPA" else "nopass"
    // Standard Wi-Fi QR payload: WIFI:T:<auth>;S:<ssid>;P:<password>;H:<hidden>;;
    val qrPayload = remember(ssid, password) {
        "WIFI:T:${authType};S:${escapeWifiQrValue(ssid)};" +
                (if (authType != "nopass") "P:${password?.let { escapeWifiQrValue(it) } ?: ""};" else "") + "H:false;;"
    }
    // The QR code is drawn at 260dp on screen.
    val qrSize = 260.dp
    // The bitmap is generated in pixels for the current density. Example: 260dp at density 2.0 is
    // 520 px.
    val qrSizePx = with(LocalDensity.current) { qrSize.roundToPx() }
    // Regenerated only when the payload or pixel size changes; any Throwable from qrBitmap gives
    // null.
    val bitmap: Bitmap? = remember(qrPayload, qrSizePx) {
        // When generation fails, the dialog still opens and shows only the SSID and auth type.
        try {
            qrBitmap(qrSizePx, qrPayload)
        } catch (e: Throwable) {
            null
        }
    }
    // Only a close button; tapping outside also calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        },
        title = { Text(stringResource(R.string.hotspot_wifi_qr_prefix)) },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The image is skipped when the bitmap is null.
                if (bitmap != null) {
                    Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(qrSize))
                }
                // The raw SSID is shown, not the escaped payload value.
                Text(ssid)
                Text(authType)
            }
        }
    )
}

/**
 * Label and value row that becomes clickable only when enabled; disabled, it shows "-" and ignores
 * taps.
 */
@Composable
fun showQrSection(enabled: Boolean, onShowQr: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (enabled) Modifier.clickable(onClick = onShowQr) else Modifier),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Uses the same 45 to 55 split as showInfoRow so it lines up with the snapshot rows above
        // it.
        Text(
            stringResource(R.string.hotspot_wifi_qr_prefix),
            modifier = Modifier.weight(0.45f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
        // The value text doubles as the tap hint when a QR code can be shown.
        val content = if (enabled) {
            stringResource(R.string.hotspot_qr_click_to_show)
        } else {
            "-"
        }
        Text(
            content,
            modifier = Modifier.weight(0.55f),
            color = if (enabled) Color(0xFF448AFF) else MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Password line that toggles masking when tapped; the row stays clickable even for null or blank
 * passwords, where the toggle has no visible effect.
 */
@Composable
fun showPasswordRow(passwordText: String?, showPassword: Boolean, onToggle: () -> Unit) {
    // Order matters: null shows "-", blank shows "(open)", then the visibility flag picks plain
    // text or a fixed eight-dot mask, which does not reveal the length. Example: "abc" hidden
    // still shows eight dots.
    val passwordDisplay = when {
        passwordText == null -> "-"
        passwordText.isBlank() -> "(open)"
        showPassword -> passwordText
        else -> "••••••••"
    }
    // The whole row, label included, is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            stringResource(R.string.hotspot_password_prefix),
            modifier = Modifier.weight(0.45f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
        // The value keeps one accent color whether it is masked or not.
        Text(
            passwordDisplay,
            modifier = Modifier.weight(0.55f),
            color = Color(0xFF448AFF),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
