/*
 * Builds the hotspot screen, plus a generic confirm dialog and a footer link. HotspotScreen shows
 * a spinner until its first LaunchedEffect pass sets ready. It then ties the model's updates to
 * its own time in composition through HotspotEffectLambda and passes WifiScreen to PermissionGate.
 * PermissionGate keeps one remembered flag per permission, and the launcher callbacks rewrite
 * those flags. This recomposes the gate and swaps the permission card for the content once every
 * required flag is true.
 */
package app.hotspot2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.screenstate.ScreenState
import com.welrelor.networkhelper.hotspot.HotspotViewModel

/**
 * The dialog never hides itself: tapping outside, pressing back and Cancel all call onDismiss, so
 * the caller must stop composing it.
 */
@Composable
fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Confirm") },
        text = { Text("Do you want to continue?") },
    )
}

@Composable
fun PermissionGate(content: @Composable () -> Unit) {
    val ctx = LocalContext.current
    // The Nearby Wi-Fi Devices permission only exists from API 33, so on older devices that check
    // is skipped and counts as satisfied.
    val sdk33 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    // Read once when the gate is first composed; afterwards only the launcher callback changes it.
    // Either fine or coarse location alone counts as granted.
    val locationState = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        )
    }
    val nearbyState = remember {
        mutableStateOf(
            !sdk33 || ContextCompat.checkSelfPermission(ctx, Manifest.permission.NEARBY_WIFI_DEVICES) ==
                    PackageManager.PERMISSION_GRANTED
        )
    }

    // A denial leaves both entries false, so the flag stays false and the card stays on screen for
    // another try.
    val locationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        locationState.value =
            results[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    results[Manifest.permission.ACCESS_COARSE_LOCATION] == true
    }
    // A missing key compares unequal to true, so an absent result counts as denied.
    val nearbyLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { nearbyState.value = it[Manifest.permission.NEARBY_WIFI_DEVICES] == true }

    // For example, on API 33 with location granted but nearby not granted, the second clause is
    // true and the card is shown.
    if (!locationState.value || (sdk33 && !nearbyState.value)) {
        Card(
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        ) {
            // The list holds only the missing names. With both missing it reads "Location and
            // Nearby Wi-Fi Devices"; with one missing it is just that name.
            val missing = buildList {
                if (!locationState.value) add("Location")
                if (sdk33 && !nearbyState.value) add("Nearby Wi-Fi Devices")
            }.joinToString(" and ")
            Column(
                modifier = Modifier.padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Icon(Icons.Default.LocationOn, null, tint = WHITE_70, modifier = Modifier.size(56.dp))
                Spacer(Modifier.height(16.dp))
                Text("Permission required", color = WHITE, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(10.dp))
                Text(
                    "$missing access is needed to read Wi-Fi networks on Android.",
                    color = WHITE_70, textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(28.dp))
                // When both permissions are missing, one click launches both requests in sequence.
                // Each result updates only its own flag.
                Button(
                    onClick = {
                        if (!locationState.value) {
                            locationLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                )
                            )
                        }
                        if (sdk33 && !nearbyState.value) {
                            nearbyLauncher.launch(arrayOf(Manifest.permission.NEARBY_WIFI_DEVICES))
                        }
                    },
                ) { Text("Grant permission", fontWeight = FontWeight.Bold) }
            }
        }
        // Returning here keeps content out of composition until every required flag passes.
        return
    }

    content()
}

@Composable
fun HotspotScreen(model: HotspotViewModel = viewModel()) {
    // Starts false on every new entry into composition, so the spinner frame is always drawn
    // first.
    val ready = remember { mutableStateOf(false) }
    val screenState = remember { ScreenState() }
    // A spinner is shown until the first effect pass marks the screen ready
    LaunchedEffect(Unit) { ready.value = true }
    if (!ready.value) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }
    // Placed after the early return, so updates start only once the spinner phase is over. The
    // Unit key keeps the effect from restarting on recomposition, and it is disposed when
    // HotspotScreen leaves composition.
    DisposableEffect(Unit, HotspotEffectLambda(model, 0))
    // The same remembered screenState is handed to WifiScreen on every recomposition. Only the
    // gate's outcome decides whether WifiScreen is composed at all.
    PermissionGate { WifiScreen(model, screenState) }
}

@Composable
fun PoweredByFooter() {
    val context = LocalContext.current
    // clickable comes before padding, so the tap area also covers the vertical padding around the
    // text.
    Text(
        "POWERED BY VPNHOTSPOT \u00b7 GITHUB",
        modifier = Modifier
            .fillMaxWidth()
            .clickable { openSourcePage(context) }
            .padding(vertical = 8.dp),
        color = Color(0xFF448AFF),
        fontStyle = FontStyle.Italic,
        letterSpacing = 0.6.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}
