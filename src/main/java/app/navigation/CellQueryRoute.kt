/*
 * A navigation destination written as a callable object. The graph invokes it with the animation
 * scope and the back-stack entry, and it ignores both, reading the shared cell state at that
 * moment.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import quarilor.QuariLorScreen
import radio.nrca.CellInfoModel

/**
 * The cell_query destination (the case that R8 had merged into f0.h_2): the query screen for the
 * cell that [cellState] holds, which must be a CellInfoModel.
 */
internal class CellQueryRoute(private val cellState: MutableState<Any?>) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The cast throws when the state holds null or anything other than a CellInfoModel;
        // launchTarget starts it as an empty CellInfoModel.
        QuariLorScreen(cellState.value as CellInfoModel)
    }
}
