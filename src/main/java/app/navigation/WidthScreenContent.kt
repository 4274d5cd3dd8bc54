package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.cynoro.showDontShowAgainDialog

/**
 * Destination showing the don't-show-again dialog with the given width and no other arguments.
 */
internal class WidthScreenContent(
    private val width: Float,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        showDontShowAgainDialog(null, width, null)
    }
}
