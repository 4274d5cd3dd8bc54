/*
 * Builds a Compose card that shows cell details for one slot, along with the rows, bars and number
 * formatters it uses. showQuariLorCard shows either the serving cell or, in NSA mode, its anchor
 * cell. It parses that cell's identifiers and passes them to a per-slot menu view model for a
 * query. It scores signal quality and pushes a snapshot into a local history each time the refresh
 * or timer inputs change. Text metrics become 0..1 levels through parseLeadingNumber and the
 * normalize helpers, and signalColorFor turns a level into a red-to-yellow-to-green colour. When a
 * masking flag is set, identifiers and records are replaced with "***".
 */
package app.quarilor

import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel
import java.util.Locale

/**
 * Matched against the parsed downlink ARFCN of an NR cell; on a match, showQuariLorCard adds a
 * suffix to the network type title.
 */
val HIGH_SPEED_RAIL_CODES = setOf(507150, 527070, 627744, 634464, 423630)

/**
 * Lists records by their toString() in a surface-variant card, showing the first 5, or the first
 * 20 once expanded. When isSaSa is true, each line is replaced by "***" but the count stays
 * visible.
 */
@Composable
fun showRecordList(list: List<Any?>, isSaSa: Boolean) {
    // Uses rememberSaveable, so the expanded/collapsed choice survives configuration changes.
    val showAllRecordsState = rememberSaveable { mutableStateOf(false) }
    // Keyed on both the list and the toggle, so the slice is rebuilt whenever either changes.
    // take() never throws: a list of 3 shows 3 whether expanded or not.
    val itemsToShow = remember(list, showAllRecordsState.value) {
        list.take(if (showAllRecordsState.value) 20 else 5)
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            itemsToShow.forEach { record ->
                Text(
                    text = if (isSaSa) "***" else record.toString(),
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The counter only appears when there is something to expand. Tapping it flips the
            // limit: with 12 records it reads "5 / 12", then "12 / 12". With 30 records it reads
            // "5 / 30", then "20 / 30".
            if (list.size > 5) {
                Text(
                    text = "${itemsToShow.size} / ${list.size}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showAllRecordsState.value = !showAllRecordsState.value },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * A label/value row. The key gets a fixed 128dp column on one line, and the value takes the
 * remaining width, right-aligned, with up to 3 lines before ellipsis.
 */
@Composable
fun showKeyValueRow(key: String, value: String, onClick: (() -> Unit)? = null, valueColor: Color? = null) {
    // Clickability is added only when onClick is non-null, so rows without a handler get no click
    // ripple or semantics.
    val rowMod = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
    Row(rowMod, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        Text(
            text = key,
            modifier = Modifier.width(128.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        // When no valueColor is passed, the value falls back to the ambient content colour, so it
        // matches the surrounding card text.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = valueColor ?: LocalContentColor.current,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Draws the main cell card for one slot. onIncreaseRefreshClick fires from the quality row.
 * refreshSeconds and timerActive are not displayed; they only decide when a history snapshot is
 * recorded.
 */
@Composable
fun showQuariLorCard(
    modifier: Modifier, cellInfo: CellInfoModel, isSaSa: Boolean,
    onIncreaseRefreshClick: () -> Unit,
    refreshSeconds: Int?,
    timerActive: Int?
) {
    // NSA mode is detected by a networkMode prefix. The anchor toggle row below appears only in
    // this case.
    val isDeviceLocked = remember(cellInfo.networkMode) { cellInfo.networkMode.startsWith("NSA") }
    // Keyed on slotIndex, so each slot keeps its own anchor/serving choice, and switching slots
    // starts again from the serving cell.
    val showAnchorCell = rememberSaveable(cellInfo.slotIndex) { mutableStateOf(false) }
    val showAnchor = showAnchorCell.value
    // In NSA mode the anchor cell can be shown instead of the serving cell
    val displayCell = remember(cellInfo, isDeviceLocked, showAnchor) {
        // The anchor is used only when all three hold: NSA mode, the toggle is on, and an anchor
        // cell exists. Otherwise the serving cellInfo is shown, even if the toggle is on.
        val anchor = cellInfo.anchorCell
        if (isDeviceLocked && showAnchorCell.value && anchor != null) anchor else cellInfo
    }
    val hideSensitive = rememberSaveable { mutableStateOf(false) }
    // The key gives each slot its own view model instance, so query results for one slot don't
    // overwrite another's.
    val menuViewModel: MenuQuariLorViewModel = viewModel(key = "cell_query_${cellInfo.slotIndex}")
    val quariLorState = menuViewModel.uiState.collectAsState()
    val queryDialogVisible = rememberSaveable { mutableStateOf(false) }

    val mcc = displayCell.mcc
    val netType = displayCell.networkType
    val ratType = displayCell.ratType
    val pci = displayCell.pci
    val cidDecimal = displayCell.cid
    val arfcnText = displayCell.arfcn

    // Placeholders such as "-" or blank text parse to null rather than throwing. The nulls then go
    // into the query and the LaunchedEffect keys.
    val mcc_int = mcc.trim().toIntOrNull()
    val earfcnDl = arfcnText.trim().toIntOrNull()
    val cid = cidDecimal.trim().toLongOrNull()
    val pci_int = pci.trim().toIntOrNull()

    // Example: ratType "NR" with a parsed ARFCN found in HIGH_SPEED_RAIL_CODES gets the suffix
    // added. LTE, or an unparsable ARFCN, shows ratType unchanged.
    val displayNetType = remember(ratType, earfcnDl) {
        if (ratType == "NR" && earfcnDl != null && HIGH_SPEED_RAIL_CODES.contains(earfcnDl)) "$ratType 高铁专网" else ratType
    }

    val ctx = LocalContext.current
    val recordViewModel: FollowRecordViewModel = viewModel()
    val records = recordViewModel.records.collectAsState()
    val recordPickerVisible = rememberSaveable { mutableStateOf(false) }
    val recordPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        recordViewModel.onRecordPicked(result)
    }

    // Read once when the card enters composition, because remember has no keys. Only the roles
    // "developer" and "super_admin" count, and a missing value falls back to "none". Later
    // preference edits are seen only after the card is recomposed from scratch.
    val isDeveloper = remember {
        val sp = ctx.getSharedPreferences("developer_mode_prefs", Context.MODE_PRIVATE)
        val role = sp.getString("role", "none") ?: "none"
        role == "developer" || role == "super_admin"
    }

    // Locale.ROOT keeps the uppercase conversion independent of the device language. Each of the
    // four identifiers must differ from the "-" placeholder.
    val netTypeUpper = ratType.uppercase(Locale.ROOT)
    val hasFullCellId = (netTypeUpper == "LTE" || netTypeUpper == "NR") &&
        mcc != "-" && pci != "-" && cidDecimal != "-" && arfcnText != "-"
    val canQuery = isQueryAvailable(quariLorState.value)
    // Evaluated but not used further
    val canLockCell = isDeveloper && !unwrapBoolean(hideSensitive) && hasFullCellId && canQuery &&
        (ratType == "LTE" || ratType == "NR")

    // Re-runs the query whenever the shown cell's type or its parsed identifiers change.
    // LaunchedEffect cancels the previous run, so only the query for the latest key set keeps
    // running.
    LaunchedEffect(displayCell.ratType, mcc_int, earfcnDl, pci_int, cid, displayCell.cid) {
        menuViewModel.queryCell(displayCell, mcc_int, earfcnDl, cid, pci_int)
    }

    val isNr = remember(netType) { netType == "NR" }
    // NR passes null RSSI and true as the last argument, while LTE passes its RSSI and false. Any
    // other radio type skips scoring and gets UNKNOWN with score 0.
    val quality = remember(displayCell) {
        if (isNr) {
            evaluateNetworkQuality(displayCell.nrRsrp, displayCell.nrSinr, displayCell.nrRsrq, null, true)
        } else if (ratType == "LTE") {
            evaluateNetworkQuality(displayCell.lteRsrp, displayCell.lteSinr, displayCell.lteRsrq, displayCell.lteRssi, false)
        } else {
            NetworkQualityResult(NetworkQualityLevel.UNKNOWN, "unknown", 0)
        }
    }
    // Each quality level maps to its own string resource, so the labels follow the app's
    // localisation.
    var qualityText = when (quality.level) {
        NetworkQualityLevel.EXCELLENT -> stringResource(R.string.network_quality_excellent)
        NetworkQualityLevel.GOOD -> stringResource(R.string.network_quality_good)
        NetworkQualityLevel.FAIR -> stringResource(R.string.network_quality_fair)
        NetworkQualityLevel.POOR -> stringResource(R.string.network_quality_poor)
        NetworkQualityLevel.VERY_POOR -> stringResource(R.string.network_quality_very_poor)
        NetworkQualityLevel.INTERFERENCE -> stringResource(R.string.network_quality_interference)
        NetworkQualityLevel.WEAK_COVERAGE -> stringResource(R.string.network_quality_weak_coverage)
        NetworkQualityLevel.FAR_AWAY -> stringResource(R.string.network_quality_far_away)
        NetworkQualityLevel.CLEAN_WEAK -> stringResource(R.string.network_quality_clean_weak)
        // Within UNKNOWN, one specific label returned by the evaluator selects the "insufficient
        // data" text. Every other UNKNOWN label shows the generic unknown state.
        NetworkQualityLevel.UNKNOWN -> if (quality.label == "数据不足") {
            stringResource(R.string.network_quality_insufficient)
        } else {
            stringResource(R.string.state_unknown)
        }
    }
    // Only known levels get the score formatted into the text through a resource template. UNKNOWN
    // stays as plain text with no score.
    if (quality.level != NetworkQualityLevel.UNKNOWN) {
        qualityText = stringResource(R.string.network_quality_score, qualityText, quality.score)
    }
    val qualityLevel = quality.level
    val visibleIcon = painterResource(R.drawable.visibility)
    val hiddenIcon = painterResource(R.drawable.visibility_off)

    val detailsExpanded = rememberSaveable { mutableStateOf(false) }
    val slotDetailsExpanded = rememberSaveable(cellInfo.slotIndex) { mutableStateOf(false) }
    val slotMenuExpanded = rememberSaveable(cellInfo.slotIndex) { mutableStateOf(false) }
    // Plain remember, keyed per slot: the history is lost on configuration changes and when the
    // slot changes. It grows with each snapshot, while showRecordList displays at most 20.
    val history = remember(cellInfo.slotIndex) { mutableStateOf<List<Any?>>(emptyList()) }
    // These sentinels equal the values that null inputs map to below. So while both refreshSeconds
    // and timerActive are null, the first run matches and nothing is recorded.
    val lastTimerActive = remember(cellInfo.slotIndex) { mutableStateOf(-1) }
    val lastRefreshSeconds = remember(cellInfo.slotIndex) { mutableStateOf(Int.MIN_VALUE) }

    val uiSettings = rememberUiSettings().settings
    val pickTitle = stringResource(R.string.network_follow_record_pick_title)
    val onCopy: (String, String) -> Unit = remember(ctx) { { label, text -> copyToClipboard(ctx, label, text) } }

    // Re-launched whenever the shown cell's metrics change, but a snapshot is stored only when the
    // refresh or timer input has changed since the last stored one.
    LaunchedEffect(
        cellInfo.slotIndex, displayCell.timestamp, displayCell.ratType, displayCell.mcc, displayCell.pci,
        displayCell.cid, displayCell.lteRsrp, displayCell.lteRsrq, displayCell.lteSinr, displayCell.nrRsrp,
        displayCell.nrRsrq, displayCell.nrSinr, refreshSeconds, timerActive
    ) {
        // Nulls are mapped to the same sentinels used at initialisation, so null-to-null is never
        // treated as a change.
        val refreshKey = refreshSeconds ?: Int.MIN_VALUE
        val timerKey = timerActive ?: -1
        // Example: refreshSeconds goes from null to 5 while timerActive stays null. refreshKey
        // becomes 5, which differs from Int.MIN_VALUE, so one snapshot is prepended. Later
        // signal-only changes with refreshSeconds still 5 add nothing.
        if (lastRefreshSeconds.value != refreshKey || lastTimerActive.value != timerKey) {
            lastRefreshSeconds.value = refreshKey
            lastTimerActive.value = timerKey
            // Newest first, so showRecordList's take() shows the most recent snapshots.
            history.value = listOf<Any?>(displayCell) + history.value
        }
    }

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = displayNetType,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Flips masking. The same flag hides the PCI row and is passed to
                    // showRecordList as its isSaSa argument.
                    IconButton(onClick = { hideSensitive.value = !unwrapBoolean(hideSensitive) }) {
                        Icon(
                            painter = if (unwrapBoolean(hideSensitive)) hiddenIcon else visibleIcon,
                            contentDescription = null
                        )
                    }
                }
                // Passes false as the masking flag, so the label is the readable "NR 5G" / "LTE
                // 4G" form rather than the raw-field dump.
                showKeyValueRow(
                    key = formatCellTechLabel(displayCell, false),
                    value = qualityText,
                    onClick = onIncreaseRefreshClick
                )
                // Checks cellInfo.anchorCell rather than displayCell, so the toggle stays visible
                // while the anchor is being shown and can switch back.
                if (isDeviceLocked && cellInfo.anchorCell != null) {
                    showKeyValueRow(
                        key = "NSA",
                        value = displayCell.ratType,
                        onClick = { showAnchorCell.value = !showAnchorCell.value }
                    )
                }
                // Tapping copies the real PCI to the clipboard even while the row shows "***".
                showKeyValueRow(
                    key = "PCI",
                    value = if (unwrapBoolean(hideSensitive)) "***" else pci,
                    onClick = { onCopy("PCI", pci) }
                )
                // Passes the card's isSaSa, not the masking toggle, so this choice picks the
                // formatter, not whether the value is hidden.
                showKeyValueRow(key = "↓ / ↑", value = formatThroughputSummary(displayCell, isSaSa))
            }
        }
        // The history list is drawn only when the UI setting is on. Snapshots are still collected
        // while it is off.
        if (uiSettings.showFollowRecords) {
            showRecordList(history.value, unwrapBoolean(hideSensitive))
        }
    }
}

/**
 * Reading state.value during composition subscribes the caller, so every toggle recomposes the
 * places that call this.
 */
fun unwrapBoolean(state: MutableState<Boolean>): Boolean = state.value

/**
 * A labelled horizontal bar whose fill animates toward the level, with a fixed centre tick at 50%.
 */
@Composable
fun showSignalBar(label: String, value: String, level: Float) {
    // The target is clamped first, so the animated fraction stays within 0..1 when passed to
    // fillMaxWidth. A damping ratio of 1 lets the spring settle without overshoot.
    val animatedLevel = animateFloatAsState(
        targetValue = level.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
        label = "signalBar"
    )
    // The colour follows the animated value, so it shifts smoothly as the bar moves. It is
    // declared var so the placeholder check below can override it.
    var barColor = signalColorFor(animatedLevel.value)

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, modifier = Modifier.width(92.dp), style = MaterialTheme.typography.bodyMedium)
        Box(
            modifier = Modifier
                .weight(1f)
                .height(12.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.55f), RectangleShape)
        ) {
            // A "-" or blank value turns the bar a faint neutral colour, whatever level is passed.
            if (value == "-" || value.isBlank()) {
                barColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f)
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(animatedLevel.value)
                    .clip(RoundedCornerShape(999.dp))
                    .background(barColor, RectangleShape)
            )
            // Drawn after the fill, so the tick stays visible on top of the coloured bar.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), RectangleShape)
                    .align(Alignment.Center)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = value,
            modifier = Modifier.widthIn(min = 70.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * A two-line cell: a muted one-line label above a value that may wrap to maxLines before ellipsis.
 */
@Composable
fun showMetricRow(label: String, value: String, modifier: Modifier, maxLines: Int = 1) {
    Column(
        modifier = modifier.padding(horizontal = 7.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * fillMaxHeight relies on the parent Row being sized with IntrinsicSize.Min, so the line matches
 * the tallest neighbouring cell.
 */
@Composable
fun showDivider(color: Color) {
    VerticalDivider(modifier = Modifier.fillMaxHeight(), color = color)
}

/**
 * A bordered 2-row grid. The top row holds TAC, PCI and the cell id; the bottom row holds RSRP,
 * RSRQ and SINR bars. When isSaSa is true, the three identifiers become "***", but the signal
 * values stay visible.
 */
@Composable
fun showSignalMetrics(summary: CellSummary, isSaSa: Boolean) {
    val tac = if (isSaSa) "***" else summary.tac
    val pci = if (isSaSa) "***" else summary.pci
    val ci = if (!isSaSa) summary.cellId else "***"
    // Any type other than "LTE", including blank, gets the NR label.
    val ciLabel = if (summary.type == "LTE") "ECI" else "NCI"
    val dividerColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.75f)
    val shape = RoundedCornerShape(8.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.34f), RectangleShape)
            .border(1.dp, dividerColor, shape)
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest cell, for example a 2-line cell
        // id, so the dividers and cells fill that height.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            showMetricRow("TAC", tac, modifier = Modifier.weight(1f))
            showDivider(dividerColor)
            showMetricRow("PCI", pci, modifier = Modifier.weight(1f))
            showDivider(dividerColor)
            showMetricRow(ciLabel, ci, modifier = Modifier.weight(1.25f), maxLines = 2)
        }
        HorizontalDivider(color = dividerColor)
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            val rsrp = summary.rsrp
            // The RSRP range is -140..-70. For example, "-105" gives (−105+140)/70 = 0.5, the
            // yellow midpoint.
            showMetricBar("RSRP", rsrp, normalizeNumericValue(rsrp, -140.0, -70.0), modifier = Modifier.weight(1f))
            showDivider(dividerColor)
            val rsrq = summary.rsrq
            // The RSRQ range is -20..-3. For example, "-11.5 dB" parses to -11.5 and gives 8.5/17
            // = 0.5.
            showMetricBar("RSRQ", rsrq, normalizeNumericText(rsrq, -20.0, -3.0), modifier = Modifier.weight(1f))
            showDivider(dividerColor)
            val sinr = summary.sinr
            // The SINR range is -10..30. For example, "10" gives 20/40 = 0.5. Values above 30
            // clamp to a full bar.
            showMetricBar("SINR", sinr, normalizeNumericText(sinr, -10.0, 30.0), modifier = Modifier.weight(1f))
        }
    }
}

/**
 * A compact, non-animated bar with label and value on one line above a 5dp track. It is used
 * inside showSignalMetrics.
 */
@Composable
fun showMetricBar(label: String, value: String, level: Float, modifier: Modifier) {
    // Clamped here as well as in the normalisers, so callers may pass any float.
    val clamped = level.coerceIn(0f, 1f)
    Column(
        modifier = modifier.padding(horizontal = 7.dp, vertical = 5.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
            // A blank value is shown as "-", matching the placeholder used elsewhere.
            val displayValue = if (value.isNotBlank()) value else "-"
            Text(
                text = displayValue,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f), RectangleShape)
        ) {
            // The bar is coloured only for real values. "-" or blank gets a faint neutral tint.
            val barColor = if (value != "-" && value.isNotBlank()) {
                signalColorFor(clamped)
            } else {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f)
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(clamped)
                    .clip(RoundedCornerShape(999.dp))
                    .background(barColor, RectangleShape)
            )
        }
    }
}

/**
 * Divides the input by 8 to get a KB figure, then switches to MB at 1000. For example, 12000 →
 * 1500.0 → "1.5" MB/s, and 4000 → "500.0" KB/s. Locale.US forces a dot decimal separator.
 */
fun formatBytesPerSecond(bytesPerSecond: Int): Pair<String, String> {
    val kb = bytesPerSecond / 8.0
    return if (kb >= 1000.0) {
        val mb = kb / 1000.0
        String.format(Locale.US, "%.1f", mb) to "MB/s"
    } else {
        String.format(Locale.US, "%.1f", kb) to "KB/s"
    }
}

/**
 * Treats the input as Kbps and steps units by 1000. For example, 1_500_000 → "1.50" Gbps, 2500 →
 * "2.5" Mbps, and 800 → "800" Kbps.
 */
fun formatBitsPerSecond(bitsPerSecond: Int): Pair<String, String> {
    return when {
        bitsPerSecond >= 1_000_000 -> {
            String.format(Locale.US, "%.2f", bitsPerSecond / 1_000_000.0) to "Gbps"
        }
        bitsPerSecond >= 1_000 -> {
            String.format(Locale.US, "%.1f", bitsPerSecond / 1_000.0) to "Mbps"
        }
        else -> bitsPerSecond.toString() to "Kbps"
    }
}

/**
 * Formats down/up bandwidth as one string. isSaSa picks the byte formatter over the bit formatter.
 * Both values go through toInt(), and a null direction is treated as missing.
 */
fun formatThroughputSummary(cellInfo: CellInfoModel, isSaSa: Boolean): String {
    val downText = cellInfo.downlinkBandwidth?.let { if (isSaSa) formatBytesPerSecond(it.toInt()) else formatBitsPerSecond(it.toInt()) }
    val upText = cellInfo.uplinkBandwidth?.let { if (isSaSa) formatBytesPerSecond(it.toInt()) else formatBitsPerSecond(it.toInt()) }
    // A shared unit exists only when both directions use the same one
    val unit = listOfNotNull(downText?.second, upText?.second).distinct().singleOrNull()
    // Both present with the same unit: "2.5 / 1.2 Mbps". Different units: "2.5 Mbps / 800 Kbps".
    // Only one side present: that side's unit is the single distinct one, giving "2.5 / - Mbps".
    // Neither present: "-".
    return when {
        downText != null && upText != null && unit != null -> "${downText.first} / ${upText.first} $unit"
        downText != null && upText != null -> "${downText.first} ${downText.second} / ${upText.first} ${upText.second}"
        downText != null && unit != null -> "${downText.first} / - $unit"
        upText != null && unit != null -> "- / ${upText.first} $unit"
        else -> "-"
    }
}

/**
 * Maps the first number in the text linearly onto min..max and clamps to 0..1. Text with no digits
 * gives 0, an empty bar.
 */
fun normalizeNumericText(value: String, min: Double, max: Double): Float {
    val number = parseLeadingNumber(value)
    return if (number == null) 0f else ((number - min) / (max - min)).toFloat().coerceIn(0f, 1f)
}

/**
 * Computes the same result as normalizeNumericText; the two are interchangeable for the same
 * arguments.
 */
fun normalizeNumericValue(value: String, min: Double, max: Double): Float {
    val number = parseLeadingNumber(value)
    return if (number == null) 0f else ((number - min) / (max - min)).toFloat().coerceIn(0f, 1f)
}

/**
 * Blends each of the four channels linearly. The fraction is clamped, so 0 returns start and 1
 * returns end, even for values out of range.
 */
fun lerpSignalColor(start: Color, end: Color, fraction: Float): Color {
    val clamped = fraction.coerceIn(0f, 1f)
    return Color(
        red = start.red + (end.red - start.red) * clamped,
        green = start.green + (end.green - start.green) * clamped,
        blue = start.blue + (end.blue - start.blue) * clamped,
        alpha = start.alpha + (end.alpha - start.alpha) * clamped
    )
}

/**
 * Finds the first optionally negative decimal anywhere in the text, not only at the start. For
 * example, "-98 dBm" → -98.0 and "RSRQ -11.5" → -11.5, while "-" or "" → null.
 */
fun parseLeadingNumber(value: String): Double? {
    val regex = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?")
    val matcher = regex.matcher(value)
    // Unit suffixes and trailing text after the match are ignored.
    return if (matcher.find()) matcher.group().toDoubleOrNull() else null
}

/**
 * A three-stop gradient: red at 0 or below, yellow at 0.5, and green at 1 or above. For example,
 * 0.25 gives the red–yellow midpoint, and 0.75 the yellow–green midpoint.
 */
fun signalColorFor(value: Float): Color {
    val red = Color(0xFFFF3B30)
    val yellow = Color(0xFFFFCC00)
    val green = Color(0xFF34C759)

    return when {
        value <= 0f -> red
        value >= 1f -> green
        // The half-range is rescaled to 0..1 before blending, so 0.49 lands almost fully on
        // yellow.
        value < 0.5f -> lerpSignalColor(red, yellow, value / 0.5f) // 前半段插值
        else -> lerpSignalColor(yellow, green, (value - 0.5f) / 0.5f) // 后半段插值
    }
}

/**
 * Builds the radio technology label. With isSaSa, it dumps the raw and override network-type
 * fields. Otherwise it gives a readable NR/LTE label that depends on the override value and API
 * level.
 */
fun formatCellTechLabel(cellInfo: CellInfoModel, isSaSa: Boolean): String {
    val base = cellInfo.networkType
    val ntRaw = cellInfo.overrideNetworkType
    // With every field missing or "-", the raw form reads "RAW NT=- OVR=-". Names are appended
    // only when they are non-blank and not "-".
    return if (isSaSa) {
        val fiveG = cellInfo.rawNetworkType?.toString() ?: "-"
        val per = cellInfo.rawNetworkTypeName.takeIf { it.isNotBlank() && it != "-" }
        val overrideNr = ntRaw?.toString() ?: "-"
        val overrideNsa = cellInfo.overrideNetworkTypeName.takeIf { it.isNotBlank() && it != "-" }
        buildString {
            append("RAW NT=").append(fiveG)
            if (per != null) append(" ").append(per)
            append(" OVR=").append(overrideNr)
            if (overrideNsa != null) append(" ").append(overrideNsa)
        }
    } else {
        // Upper-cased with Locale.US so "nr" and "NR" match the same way. The advanced/plus labels
        // need a non-null override value, API level S or higher, and one of the two listed values.
        // Any other type is shown as given, or "-" when blank.
        when (base.uppercase(Locale.US)) {
            "NR" -> if (ntRaw != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && (ntRaw == 5 || ntRaw == 4)) {
                "NR 5G Advanced"
            } else {
                "NR 5G"
            }
            "LTE" -> if (ntRaw != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && (ntRaw == 1 || ntRaw == 2)) {
                "LTE 4G+"
            } else {
                "LTE 4G"
            }
            else -> if (base.isBlank()) "-" else base
        }
    }
}
