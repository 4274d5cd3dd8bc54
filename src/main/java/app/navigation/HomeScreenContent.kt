/*
 * Composes the home scaffold body as a full-size Box, inset by the scaffold padding, that stacks
 * the navigation host, a confirmation dialog and a bottom bar. The three MutableState holders are
 * shared: all three are passed to the graph builder, flagState also drives the dialog and
 * listState supplies the playback bar. The bottom slot is chosen from currentRoute, listState and
 * showSection.
 */
package app.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.zaltanex.BleScanHelper
import app.model.ItemInfo
import app.playback.HomePlaybackBarState
import app.playback.HomePlaybackBarStateContent

/**
 * Plain fields such as currentRoute are fixed per instance, while the state holders are read
 * during composition, so changes to their values recompose this content.
 */
internal class HomeScreenContent(
    private val navController: NavHostController,
    private val startCommand: String,
    private val monkeyCommand: String,
    private val showSection: Boolean,
    private val item: ItemInfo?,
    private val spacing: Float,
    private val selectedState: MutableState<Any?>,
    private val flagState: MutableState<Any?>,
    private val listState: MutableState<Any?>,
    private val currentRoute: String,
    private val items: List<*>
) {
    @Composable
    operator fun invoke(parameters: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(parameters)) {
            // The start destination is "home", the same route the bottom-slot check below compares
            // against.
            NavHost(
                navController,
                "home",
                Modifier.fillMaxSize(),
                builder = remember(startCommand, monkeyCommand, item, spacing, navController) {
                    // The graph builder is remembered on startCommand, monkeyCommand, item, spacing and navController;
                    // changes to the state holders alone do not rebuild it.
                    AppNavHost(startCommand, monkeyCommand, item, spacing, selectedState, flagState, listState, navController)
                }
            )
            // flagState.value is cast to Boolean, so it must already hold a non-null Boolean here.
            // Dismissing only clears the flag; confirming clears it and then navigates to
            // "engineer_band_lock".
            BleScanHelper.ConfirmDialog(
                flagState.value as Boolean,
                remember { { flagState.value = false } },
                remember(navController) { { flagState.value = false; navController.navigate("engineer_band_lock") } }
            )
            // The cast accepts null or a HomePlaybackBarState; any other value in listState throws
            // here.
            val playback = listState.value as HomePlaybackBarState?
            // The playback bar takes the bottom slot on the home route; otherwise the optional bar is shown
            if (currentRoute == "home" && playback != null) {
                // Aligned bottom centre at full width, kept above the system navigation bar, inset
                // 18dp at each side and 14dp from the bottom.
                HomePlaybackBarStateContent(
                    playback,
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding()
                        .padding(start = 18.dp, end = 18.dp, bottom = 14.dp)
                )
            } else if (showSection) {
                // Reached only when the playback bar is not shown and showSection is true; with
                // both false, no bottom bar is drawn.
                Box(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(bottom = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Pill-shaped bar at 86% width, clipped to a circle so the translucent fill
                    // and border follow the rounded edge. (Haze, which blurred the content behind
                    // it, is not served here.)
                    Surface(
                        modifier = Modifier.fillMaxWidth(0.86f).clip(CircleShape),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.28f),
                        tonalElevation = 0.dp,
                        shadowElevation = 10.dp,
                        border = BorderStroke(0.8.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)),
                        content = { NavItemBar(items, currentRoute, navController) }
                    )
                }
            }
        }
    }
}
