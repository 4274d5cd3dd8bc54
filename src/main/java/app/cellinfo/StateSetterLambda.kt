package app.cellinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import app.zaltanex.DeviceConfig
import app.zaltanex.PowerLevelState
import radio.nrca.CellInfoModel
import app.playback.HomeLogSample
import app.playback.HomePlaybackBarState
import com.mikepenz.aboutlibraries.entity.Library

// Shared callback that stores its argument in a MutableState; caseIndex selects the variant.
class StateSetterLambda(val state: MutableState<Any?>, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each case casts the argument to the type its state slot holds, so a wrong argument type
     * fails with ClassCastException instead of storing a bad value.
     */
    override fun invoke(v1: Any?): Any? {
        when (caseIndex) {
            0 -> { state.value = v1 as Boolean }
            1 -> { state.value = v1 as Boolean }
            2 -> { state.value = v1 as LayoutCoordinates? }
            3 -> { state.value = v1 as CellInfoModel }
            4 -> { state.value = v1 as HomePlaybackBarState? }
            5 -> {
                val e = v1 as Library
                // Newlines become HTML line breaks so the text can be shown as markup; a library
                // with no licenses gives null here.
                val body = e.licenses.firstOrNull()?.licenseContent?.replace("\n", "<br />")
                // Only libraries with license text are accepted; the result tells the caller whether it was handled.
                if (!body.isNullOrBlank()) {
                    state.value = e
                    return true
                }
                return false
            }
            6 -> { state.value = v1 as IntSize }
            7 -> { state.value = v1 as String }
            8 -> { state.value = v1 as Boolean }
            9 -> { state.value = v1 as Int }
            10 -> { state.value = v1 as Map<*, *> }
            11 -> { state.value = v1 as HomeLogSample? }
            12 -> { state.value = v1 as IntSize }
            // Stores the argument as is: the choice holder this kind once read (a selected flag
            // picking one of two values) is written nowhere, and no caller builds this kind.
            13 -> { state.value = v1 }
            14 -> { state.value = v1 as List<*>? }
            // Here the state holds a callback, not a value: it is called with the argument and
            // left unchanged.
            15 -> { (state.value as (Offset?) -> Unit)(v1 as Offset?) }
            // The map only has its type checked; the state works as a counter, so each call adds
            // one, e.g. 3 becomes 4.
            16 -> { v1 as Map<*, *>; state.value = (state.value as Int) + 1 }
            17 -> { state.value = v1 as String }
            18 -> { state.value = v1 as String }
            19 -> { state.value = v1 as String }
            20 -> { state.value = v1 as String }
            21 -> { state.value = v1 as String }
            22 -> { state.value = v1 as String }
            23 -> { state.value = v1 as String }
            24 -> { state.value = v1 as DeviceConfig }
            25 -> { state.value = v1 as DeviceConfig }
            26 -> { state.value = v1 as PowerLevelState }
            27 -> { state.value = v1 as PowerLevelState }
            28 -> { state.value = v1 as String }
            else -> { state.value = (v1 as String).filter { it.isDigit() }.take(8) }
        }
        // Every case except 5 returns Unit, so only case 5 gives the caller a real result.
        return Unit
    }
}
