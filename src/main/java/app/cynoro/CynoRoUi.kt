/*
 * Draws a Compose screen for a signal radar session. It collects the view model's state and shows
 * SIM tabs, bars for the latest cell's RSRP and SINR, a polar chart of per-direction bins with a
 * heading needle, start and stop controls, and a list of saved records. CynoRoScreen hands state
 * fields to drawSignalBar and drawSignalRadar, which both map raw readings to 0..1 through
 * normalizeParsedValue and parseFirstNumber. drawNeedle and drawAngleLabel share one angle rule:
 * degrees measured clockwise from the top of the canvas. Two dialogs can appear over the content,
 * and user actions go back to the view model as plain calls.
 */
package app.cynoro

import android.content.Context
import android.graphics.Paint
import android.net.wifi.WifiManager

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

import permission.WifiPermissionHelper

/**
 * Renders an alert only while show is true. Tapping outside and the OK button reach separate
 * callbacks. The second button calls onDontShowAgain so the caller can store the choice.
 */
@Composable
fun CompassHintDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onDontShowAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (show) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(text = "OK")
                }
            },
            dismissButton = {
                TextButton(onClick = onDontShowAgain) {
                    Text(text = "Don't show again")
                }
            },
            title = {
                Text(text = "Compass calibration")
            },
            text = {
                Text(text = "Move the phone in a figure-eight motion to calibrate the compass before scanning.")
            }
        )
    }
}

@Composable
fun drawSignalBar(label: String, value: String, progress: Float) {
    // A blank value or "-" means there is no reading. The bar then shrinks to empty and uses a
    // faded neutral colour instead of the gradient.
    val isPlaceholder = value.isBlank() || value == "-"
    // Clamped so that out-of-range progress cannot overfill the track or push the gradient factor
    // past its ends.
    val ratio = progress.coerceIn(0f, 1f)
    val animated by animateFloatAsState(
        targetValue = if (isPlaceholder) 0f else ratio,
        animationSpec = tween(durationMillis = 420, easing = FastOutSlowInEasing),
        label = "barWidth"
    )
    val color = if (isPlaceholder) {
        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f)
    } else {
        // Two-stop gradient: red to yellow over the lower half and yellow to green over the upper
        // half. For example, ratio 0.25 gives factor 0.25/0.5 = 0.5, halfway from red to yellow,
        // and ratio 0.75 gives (0.75-0.5)/0.5 = 0.5, halfway from yellow to green.
        if (ratio < 0.5f) {
            lerpColor(Color(0xFFFF3B30), Color(0xFFFFCC00), ratio / 0.5f)
        } else {
            lerpColor(Color(0xFFFFCC00), Color(0xFF34C759), (ratio - 0.5f) / 0.5f)
        }
    }
    // Smooths the jump when the ratio crosses a band or the value turns into a placeholder.
    val animatedColor by animateColorAsState(
        targetValue = color,
        animationSpec = tween(durationMillis = 380, easing = FastOutSlowInEasing)
    )
    // Alpha ramps from 0.92 to 1 every 1400 ms and then snaps back (Restart). The fill's
    // graphicsLayer applies it only to real readings.
    val pulseTransition = rememberInfiniteTransition()
    val pulse = pulseTransition.animateFloat(
        initialValue = 0.92f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.width(92.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        // With weight 1, the track takes whatever width is left between the fixed 92 dp label and
        // the value text, which is at least 70 dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(12.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.55f))
        ) {
            // Filled part of the bar, pulsing while a value is present
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(animated)
                    .clip(RoundedCornerShape(999.dp))
                    .graphicsLayer { alpha = if (isPlaceholder) 1f else pulse.value }
                    .background(animatedColor)
            )
            // Middle marker
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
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
 * Shows the error text on a surface-variant card with 16 dp padding.
 */
@Composable
fun showErrorMessage(error: String) {
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        Text(
            text = error,
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Composable
fun CynoRoScreen(
    modifier: Modifier = Modifier,
    bottomInset: Float,
    viewModel: CynoRoViewModel = viewModel()
) {
    // Each emission of uiState recomposes the screen, so every field read below stays current.
    val uiState by viewModel.uiState.collectAsState()
    // The session title uses plain remember, so it is cleared when the activity is recreated. It
    // is passed to stop() when the scan ends.
    var inputText by remember { mutableStateOf("") }
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val permissionHelper = remember { WifiPermissionHelper(context) }
    // produceState has no keys, so status() is read once when the screen enters composition. Until
    // then, both flags read as false. Only the first two elements of the Triple are used here.
    val permissionStatus by produceState(initialValue = Triple(false, false, false)) {
        value = permissionHelper.status()
    }
    val permissionGranted = permissionStatus.first
    val locationEnabled = permissionStatus.second

    // The compass hint preference lives in its own private file and is read only under the key
    // "dont_show_again".
    val prefs = remember { context.getSharedPreferences("compass_prefs", Context.MODE_PRIVATE) }
    var showCompassHint by remember { mutableStateOf(false) }
    val onDismissCompassHint = { showCompassHint = false }
    val onConfirmCompassHint = { showCompassHint = false }
    val onDontShowCompassHint = {
        prefs.edit().putBoolean("dont_show_again", true).apply()
        showCompassHint = false
    }
    // Runs once on entry. It shows the compass hint unless the user stored the opt-out, then loads
    // the saved records list.
    LaunchedEffect(Unit) {
        showCompassHint = !prefs.getBoolean("dont_show_again", false)
        viewModel.refreshSavedList()
    }
    if (showCompassHint) {
        CompassHintDialog(
            show = showCompassHint,
            onDismiss = onDismissCompassHint,
            onConfirm = onConfirmCompassHint,
            onDontShowAgain = onDontShowCompassHint
        )
    }

    // Read straight from WifiManager on each recomposition, not observed. A change in Wi-Fi state
    // is seen only when something else recomposes the screen.
    val wifiEnabled = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
    var showWifiDialog by rememberSaveable { mutableStateOf(false) }
    // Re-evaluated whenever Wi-Fi state or either permission flag changes. The dialog shows only
    // when Wi-Fi is on but permission or location is missing, and a dismissal lasts until one of
    // the keys changes.
    LaunchedEffect(wifiEnabled, permissionGranted, locationEnabled) {
        showWifiDialog = wifiEnabled && (!permissionGranted || !locationEnabled)
    }

    // OK just closes the dialog. Settings closes it and calls permissionHelper.openSettings().
    if (showWifiDialog) {
        AlertDialog(
            onDismissRequest = { showWifiDialog = false },
            confirmButton = {
                TextButton(onClick = { showWifiDialog = false }) {
                    Text(text = "OK")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showWifiDialog = false
                        permissionHelper.openSettings()
                    }
                ) {
                    Text(text = "Settings")
                }
            },
            title = {
                Text(
                    text = "Grant Nearby Devices permission",
                )
            },
            text = {
                Text(
                    text = "To scan Wi‑Fi networks, Android may require the Nearby Wi‑Fi Devices permission. If this is blocked, throttled, or unavailable on your device, the screen will keep the last known data on display instead of forcing ERROR_BUSY.",
                )
            }
        )
    }

    // Any Text below that sets no style of its own falls back to bodySmall.
    CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodySmall) {
        Column(
            // The bottom padding adds the caller's bottom inset to the usual 18 so the last items
            // are not hidden under the bar.
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 18.dp + bottomInset.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The tab row is shown only when at least one subscription is known. Tab labels count
            // slots from one, so slotIndex 0 shows as SIM1.
            if (uiState.sims.isNotEmpty()) {
                // Tab of the selected subscription, falling back to the first one.
                val selected = uiState.sims.indexOfFirst { it.subId == uiState.selectedSubId }.coerceAtLeast(0)
                TabRow(
                    selectedTabIndex = selected,
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                ) {
                    uiState.sims.forEachIndexed { index, sim ->
                        // SIM switching is locked while a scan is running.
                        Tab(
                            selected = index == selected,
                            onClick = { viewModel.selectSim(sim.subId) },
                            enabled = !uiState.running,
                            text = { Text("SIM${sim.slotIndex + 1} ${sim.operator}") }
                        )
                    }
                }
                // Explains why the tabs are greyed out during a scan.
                if (uiState.running) {
                    Text(stringResource(R.string.radar_switch_sim_disabled), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            uiState.error?.let { showErrorMessage(it) }
            // RSRP is scaled over -120..-50 and SINR over 0..30. For example, "-85 dBm" gives
            // (-85+120)/70 = 0.5, a half bar in yellow, and a SINR of "12" gives 0.4.
            uiState.lastSignal?.let { cell ->
                Text(" ${cell.operator} ${cell.rat} |  Band: ${cell.band}")
                drawSignalBar("RSRP", cell.rsrp, normalizeParsedValue(cell.rsrp, -120.0, -50.0))
                drawSignalBar("SINR", cell.sinr, normalizeParsedValue(cell.sinr, 0.0, 30.0))
            }
            uiState.progressText?.let { Text(it) }
            // The square canvas receives the current heading as len, and the bin count comes from
            // CynoRoViewModel.BINS.
            drawSignalRadar(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                binsRsrp = uiState.binsPreviewRsrp,
                binsSinr = uiState.binsPreviewSinr,
                len = uiState.headingDeg,
                coveredBins = uiState.coveredBins,
                segmentCount = CynoRoViewModel.BINS
            )
            // Start is enabled only while not scanning, and Stop only while scanning.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Button(onClick = { viewModel.start() }, enabled = !uiState.running) {
                    Text(stringResource(R.string.radar_start))
                }
                // Stopping hands over whatever title is typed at that moment, which may be empty.
                OutlinedButton(onClick = { viewModel.stop(inputText) }, enabled = uiState.running) {
                    Text(stringResource(R.string.radar_stop))
                }
            }
            OutlinedTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.radar_session_title)) }
            )
            uiState.lastSession?.let { session ->
                HorizontalDivider()
                // The sample total is the sum of sampleCount over every bin of the last session.
                Text(stringResource(R.string.radar_generated, viewModel.formatTime(session.createdAt), session.bins.sumOf { it.sampleCount }))
                if (uiState.lastSavedUri != null) {
                    Text(stringResource(R.string.radar_saved_to_download), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            HorizontalDivider()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.radar_local_records), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = { viewModel.refreshSavedList() }) {
                    Text(stringResource(R.string.radar_refresh))
                }
            }
            // An empty list shows a placeholder line. The loop below then draws no cards.
            if (uiState.savedList.isEmpty()) {
                Text(stringResource(R.string.radar_no_records), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Only the six most recent records are listed.
            for (item in uiState.savedList.take(6)) {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(item.displayName, fontWeight = FontWeight.Medium)
                            Text("${viewModel.formatTime(item.createdAt)} · ${item.sizeBytes} B")
                        }
                        // Both buttons build a CynoRoUriAction for the same item and invoke it at
                        // once. They differ only in the integer argument: 0 for the replay button
                        // and 1 for the delete button.
                        TextButton(onClick = { CynoRoUriAction(viewModel, item, 0).invoke() }) {
                            Text(stringResource(R.string.radar_replay))
                        }
                        TextButton(onClick = { CynoRoUriAction(viewModel, item, 1).invoke() }) {
                            Text(stringResource(R.string.radar_delete))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Keys of both maps are bin indices from 0 until segmentCount. A missing or null entry draws a
 * wedge of zero radius. Only bins in coveredBins get value wedges.
 */
@Composable
fun drawSignalRadar(
    modifier: Modifier,
    binsRsrp: Map<Int, Int?>,
    binsSinr: Map<Int, Int?>,
    len: Float,
    coveredBins: Set<Int>,
    segmentCount: Int
) {
    val onSurface = MaterialTheme.colorScheme.onSurface
    val primary = MaterialTheme.colorScheme.primary
    val northLabel = stringResource(R.string.radar_direction_north)
    val eastLabel = stringResource(R.string.radar_direction_east)
    val southLabel = stringResource(R.string.radar_direction_south)
    val westLabel = stringResource(R.string.radar_direction_west)
    val gridColor = onSurface.copy(alpha = 0.14f)
    val needleColor = primary.copy(alpha = 0.9f)
    val labelColor = onSurface.copy(alpha = 0.75f)
    val rsrpColor = primary.copy(alpha = 0.55f)
    val sinrColor = primary.copy(alpha = 0.4f)
    val coveredColor = primary.copy(alpha = 0.1f)
    val uncoveredColor = primary.copy(alpha = 0.06f)
    val tickColor = onSurface.copy(alpha = 0.45f)

    // Keyed on labelColor, so a theme change rebuilds the Paint. textSize keeps Paint's default.
    val paint = remember(labelColor) {
        Paint().apply {
            isAntiAlias = true
            this.color = labelColor.toArgb()
            textAlign = Paint.Align.CENTER
        }
    }

    Canvas(modifier = modifier) {
        val cx = size.width / 2f
        val cy = size.height / 2f
        // The chart uses 70% of half the shorter side, leaving room outside for ticks and labels.
        // A 1000 px square gives radius 350 and ringStep 87.5.
        val radius = min(size.width, size.height) / 2f * 0.70f
        val ringStep = radius / 4f
        // Every segment gets an equal slice, so 12 segments would be 30 degrees each.
        val sliceAngle = 360f / segmentCount
        val arcStartOffset = -90f // start at top (North)

        // Segments: base fill, then outer RSRP and inner SINR wedges
        for (i in 0 until segmentCount) {
            // Arcs run clockwise from 3 o'clock, so the -90 offset puts bin 0 at the top. It spans
            // from North to North plus one slice rather than being centred on North.
            val startAngle = arcStartOffset + sliceAngle * i
            // An uncovered bin gets only the faint base fill. continue skips its value wedges.
            if (i !in coveredBins) {
                drawArc(
                    color = uncoveredColor,
                    startAngle = startAngle,
                    sweepAngle = sliceAngle,
                    useCenter = true,
                    topLeft = Offset(cx - radius, cy - radius),
                    size = Size(radius * 2f, radius * 2f)
                )
                continue
            }
            drawArc(
                color = coveredColor,
                startAngle = startAngle,
                sweepAngle = sliceAngle,
                useCenter = true,
                topLeft = Offset(cx - radius, cy - radius),
                size = Size(radius * 2f, radius * 2f)
            )

            // The Int bin values are turned into strings so they reuse the same parser and ranges
            // as the bars. A missing value counts as zero.
            val rF = binsRsrp[i]?.let { normalizeParsedValue(it.toString(), -120.0, -50.0) } ?: 0f
            val sF = binsSinr[i]?.let { normalizeParsedValue(it.toString(), 0.0, 30.0) } ?: 0f

            // The RSRP wedge can reach the full chart radius. The SINR wedge below is capped at
            // two ring steps, half the radius, so it stays inside the RSRP wedge when both are
            // strong. For example, radius 350 and sF 0.5 give a SINR wedge of radius 87.5.
            val rsrpRadius = radius * rF
            drawArc(
                color = rsrpColor,
                startAngle = startAngle,
                sweepAngle = sliceAngle,
                useCenter = true,
                topLeft = Offset(cx - rsrpRadius, cy - rsrpRadius),
                size = Size(rsrpRadius * 2f, rsrpRadius * 2f)
            )

            val sinrRadius = ringStep * 2f * sF
            drawArc(
                color = sinrColor,
                startAngle = startAngle,
                sweepAngle = sliceAngle,
                useCenter = true,
                topLeft = Offset(cx - sinrRadius, cy - sinrRadius),
                size = Size(sinrRadius * 2f, sinrRadius * 2f)
            )
        }

        // Rings
        for (ring in 1..4) {
            // Four evenly spaced grid rings, the outermost on the chart edge.
            drawCircle(
                color = gridColor,
                radius = ringStep * ring,
                center = Offset(cx, cy),
                style = Stroke(width = 2f)
            )
        }

        // angle of direction axis: 0..330 (step 30)
        for (k in 0 until 12) {
            // Twelve ticks, one every 30 degrees. Each starts at the chart edge and extends a
            // quarter ring step outward.
            drawNeedle(cx, radius, cy, ringStep * 0.25f, this, tickColor, k * 30f)
        }

        // text information out of polar chart
        drawAngleLabel(cx, radius, 26f, cy, paint, this, northLabel, 0f)
        drawAngleLabel(cx, radius, 26f, cy, paint, this, eastLabel, 90f)
        drawAngleLabel(cx, radius, 26f, cy, paint, this, southLabel, 180f)
        drawAngleLabel(cx, radius, 26f, cy, paint, this, westLabel, 270f)

        // Heading
        drawNeedle(cx, 0f, cy, radius, this, needleColor, len)
    }
}

/**
 * Draws a round-capped line along angleDeg from innerRadius out to innerRadius plus length. The
 * heading call uses innerRadius 0 so its line starts at the centre. copy replaces the colour's
 * alpha with 0.75, so the alpha the caller set is not kept.
 */
fun drawNeedle(
    cx: Float,
    innerRadius: Float,
    cy: Float,
    length: Float,
    drawScope: DrawScope,
    accentColor: Color,
    angleDeg: Float
) {
    // Subtracting 90 turns the screen's 3 o'clock zero into a top zero. Angle 90 gives 0 rad, so
    // the line ends at (cx + outer, cy), pointing right, or East.
    val angleRad = Math.toRadians((angleDeg - 90f).toDouble()) // 0° points up
    val outerRadius = (innerRadius + length).toDouble()
    drawScope.drawLine(
        color = accentColor.copy(alpha = 0.75f),
        start = Offset(x = cx + (cos(angleRad) * innerRadius).toFloat(), y = cy + (sin(angleRad) * innerRadius).toFloat()),
        end = Offset(x = cx + (cos(angleRad) * outerRadius).toFloat(), y = cy + (sin(angleRad) * outerRadius).toFloat()),
        strokeWidth = 3f,
        cap = StrokeCap.Round
    )
}

/**
 * Places text at radius plus labelOffset along angleDeg, using the same top-zero clockwise angle
 * as drawNeedle, then nudges it by the offsets below.
 */
fun drawAngleLabel(
    cx: Float,
    radius: Float,
    labelOffset: Float,
    cy: Float,
    paint: Paint,
    drawScope: DrawScope,
    text: String,
    angleDeg: Float
) {
    val aRad = Math.toRadians((angleDeg - 90f).toDouble())
    val tlen = (radius + labelOffset).toDouble()
    val xLabel = cx + (cos(aRad) * tlen).toFloat()
    val yLabel = cy + (sin(aRad) * tlen).toFloat()
    val textWidth = paint.measureText(text)

    //small optical compensations (for better positions)
    val xOffset = when (angleDeg.toInt()) {
        90 -> 0f
        270 -> -textWidth
        else -> -textWidth / 2f
    }

    // drawText takes y as the baseline. Adding textSize at South drops the text below the anchor
    // point, -2 lifts the North text slightly, and 0.35 of the text size roughly centres the side
    // labels vertically.
    val yOffset = when (angleDeg.toInt()) {
        0 -> -2f
        180 -> paint.textSize
        else -> paint.textSize * 0.35f
    }

    // The native canvas is used because the label is drawn with an Android Paint.
    drawScope.drawContext.canvas.nativeCanvas.drawText(text, xLabel + xOffset, yLabel + yOffset, paint)
}

/**
 * Maps the first number in raw linearly onto 0..1 between min and max, clamping at both ends. Text
 * with no number gives 0. For example, "-97 dBm" over -120..-50 gives 23/70, about 0.33.
 */
fun normalizeParsedValue(raw: String, min: Double, max: Double): Float {
    val v = parseFirstNumber(raw)
    if (v == null) return 0f
    var t = ((v - min) / (max - min)).toFloat()
    if (t < 0f) t = 0f
    if (t > 1f) t = 1f
    return t
}

/**
 * Interpolates each channel, alpha included, linearly. f is clamped, so values outside 0..1 return
 * an end colour.
 */
fun lerpColor(from: Color, to: Color, f: Float): Color {
    val ff = f.coerceIn(0f, 1f)
    val r = from.red + (to.red - from.red) * ff
    val g = from.green + (to.green - from.green) * ff
    val b = from.blue + (to.blue - from.blue) * ff
    val a = from.alpha + (to.alpha - from.alpha) * ff
    return Color(r, g, b, a)
}

/**
 * Finds the first run of an optional minus sign, digits and an optional fraction. "RSRP -97.5 dBm"
 * gives -97.5, "+5" gives 5 because the plus sign is not matched, and ".5" gives 5. Text with no
 * digits returns null.
 */
fun parseFirstNumber(text: String): Double? {
    val matcher = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text)
    if (!matcher.find()) return null
    return matcher.group().toDoubleOrNull()
}

/** The radar screen's helpers under the name its Java callers give them. */
object CynoRoUi {
    /** Sets the screen flag that [state] holds. */
    @JvmStatic
    fun setFlagState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) { state.value = value }
}
