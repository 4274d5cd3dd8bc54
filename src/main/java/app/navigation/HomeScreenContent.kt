package app.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.zaltanex.BleScanHelper
import app.model.ItemInfo
import app.playback.HomePlaybackBarState

/**
 * Root scaffold content: hosts the navigation graph, the confirm dialog, and one bottom bar chosen
 * by route and playback state.
 */
internal class HomeScreenContent(
    private val navController: NavController,
    private val bottomBarConfig: ag.u_2,
    private val title: String,
    private val subtitle: String,
    private val showSection: Boolean,
    private val item: ItemInfo,
    private val spacing: Float,
    private val selectedState: MutableState<Any?>,
    private val flagState: MutableState<Any?>,
    private val listState: MutableState<Any?>,
    private val currentRoute: String,
    private val items: List<*>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(parameters: PaddingValues) {
        // Padding from the scaffold is applied first so the graph and overlays stay clear of
        // system bars.
        Box(modifier = Modifier.fillMaxSize().padding(parameters)) {
            yn.a_2.c(
                navController,
                Modifier.fillMaxSize().then(ag.p_2(bottomBarConfig)),
                null,
                null,
                null,
                null,
                null,
                remember(title, subtitle, navController) {
                    // The graph builder is remembered on title, subtitle and navController only;
                    // changes to the other arguments alone do not rebuild it.
                    AppNavGraph(title, subtitle, item, spacing, selectedState, flagState, listState, navController)
                }
            )
            // flagState must hold a Boolean here; the cast fails on null or any other type.
            BleScanHelper.ConfirmDialog(
                flagState.value as Boolean,
                remember { c1.r2_2(flagState, 6) },
                remember(navController) { b7.w_2(16, navController, flagState) }
            )
            // listState may hold null, which means no playback bar is available.
            val playback = listState.value as HomePlaybackBarState?
            // The playback bar takes the bottom slot on the home route; otherwise the optional bar is shown
            if (currentRoute == "home" && playback != null) {
                // Shown only on the "home" route with playback present, inset 18dp at the sides
                // and 14dp from the bottom.
                HomePlaybackBarStateContent(
                    playback,
                    d0.c_2.u(Modifier.align(Alignment.BottomCenter).fillMaxWidth())
                        .padding(start = 18.dp, end = 18.dp, bottom = 14.dp)
                )
            } else if (showSection) {
                // Fallback bottom bar, centred and lifted 14dp from the bottom.
                Box(
                    modifier = d0.c_2.u(Modifier.align(Alignment.BottomCenter).fillMaxWidth()).padding(bottom = 14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    val surfaceColor = MaterialTheme.colorScheme.surface
                    // Light surfaces (luminance at least 0.5) get a 0.35 alpha tint, dark ones
                    // 0.55, so the tint stays visible on both.
                    val tint = ag.x_2(surfaceColor.copy(alpha = if (surfaceColor.luminance() >= 0.5) 0.35f else 0.55f))
                    // Pill-shaped bar at 86% width, clipped to a circle so the translucent fill
                    // and border follow the rounded edge.
                    Surface(
                        modifier = ag.e_2.f(
                            Modifier.fillMaxWidth(0.86f).clip(CircleShape),
                            bottomBarConfig,
                            ag.v_2(surfaceColor, tint, 24.dp, 24)
                        ),
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.28f),
                        tonalElevation = 0.dp,
                        shadowElevation = 10.dp,
                        border = BorderStroke(0.8.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)),
                        content = c1.b8_2(items, currentRoute, navController, 6)
                    )
                }
            }
        }
    }
}
