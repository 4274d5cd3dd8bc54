package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.cellinfo.StateSetterLambda
import app.model.ItemInfo
import app.playback.FormScreen

/**
 * Form destination wiring three states to the form; each setter is remembered so recompositions
 * reuse the same callback instance.
 */
internal class FormScreenContent(
    private val startCommand: String,
    private val monkeyCommand: String,
    private val item: ItemInfo?,
    private val spacing: Float,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val thirdState: MutableState<Any?>
) {
    @Composable
    operator fun invoke(composable: AnimatedContentScope, entry: NavBackStackEntry) {
        // The numbers 3 and 4 select which setter behaviour each wrapper applies; they are
        // passed through unchanged. The confirm callback raises the second state's flag.
        FormScreen(startCommand, monkeyCommand, item, remember { StateSetterLambda(firstState, 3) }, spacing, remember { { secondState.value = true } }, remember { StateSetterLambda(thirdState, 4) })
    }
}
