/*
 * Two Compose snapshot-state flags, both starting false, so any composable reading them recomposes
 * when either changes.
 */
package app.screenstate

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** What the hotspot screen keeps while it shows: whether the configure dialog is open and whether every channel is listed. */
class ScreenState {
    var configuring by mutableStateOf(false)
    var showAllChannels by mutableStateOf(false)
}
