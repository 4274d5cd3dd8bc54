/*
 * Reads state.value on each call and converts it by kind: 0 and 1 give a Float, 2 and 3 tell
 * whether that Float is above zero, 4 keeps only back-stack entries whose navigator is named
 * composable, and 5 and any other kind return the Offset unchanged.
 */
package app.cell

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry
import overscroll.OffsetConverters

class StateValueProvider(
    val state: State<*>,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (state.value as Number).toFloat()
            }
            1 -> {
                (state.value as Number).toFloat()
            }
            2 -> {
                (state.value as Number).toFloat() > 0f
            }
            3 -> {
                (state.value as Number).toFloat() > 0f
            }
            4 -> {
                val list = state.value as List<*>
                list.filter { (it as NavBackStackEntry).destination.navigatorName == "composable" }
            }
            5 -> {
                state.value as Offset
            }
            else -> {
                val converter = OffsetConverters.offsetConverter
                state.value as Offset
            }
        }
    }
}
