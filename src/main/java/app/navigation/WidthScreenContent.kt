package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.Modifier
import app.cynoro.CynoRoScreen

/**
 * Destination showing the signal radar with the given bottom inset and its default view model.
 */
internal class WidthScreenContent(
    private val width: Float,
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        CynoRoScreen(Modifier, width)
    }
}
