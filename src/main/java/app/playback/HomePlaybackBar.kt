/*
 * Describes and draws the floating bar shown while a home log plays back. The state carries the
 * display values and callbacks, and the composable lays out the label, a full-width progress line
 * and four buttons from it. The bar keeps no state of its own: each button only calls its
 * callback, so the label, progress and pause text change only when the owner hands in a new state.
 */
package app.playback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/**
 * The playback bar of a home log recording: progress (0..1), the "position/total  time" label,
 * whether it is paused, and its actions (seek to an entry, previous, next, pause or resume, stop).
 */
data class HomePlaybackBarState(
    val progress: Float,
    val label: String,
    val paused: Boolean,
    val onSeek: (Int) -> Unit,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val onTogglePause: () -> Unit,
    val onStop: () -> Unit,
)

/** Shows [state] as a bar: its label and progress over the buttons. */
@Composable
fun HomePlaybackBarStateContent(state: HomePlaybackBarState, modifier: Modifier) {
    Surface(modifier = modifier, shape = MaterialTheme.shapes.large, tonalElevation = 6.dp, shadowElevation = 10.dp) {
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(state.label, style = MaterialTheme.typography.labelMedium)
            // Progress is passed as a lambda, which the indicator reads when it draws.
            LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
            // SpaceBetween spreads the four buttons across the full width, with the first and last
            // against the edges.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = state.onPrevious) { Text(stringResource(R.string.home_playback_previous)) }
                // The single toggle button names the action a tap takes: Resume while paused,
                // Pause while playing.
                TextButton(onClick = state.onTogglePause) {
                    Text(stringResource(if (state.paused) R.string.home_playback_resume else R.string.home_playback_pause))
                }
                TextButton(onClick = state.onNext) { Text(stringResource(R.string.home_playback_next)) }
                TextButton(onClick = state.onStop) { Text(stringResource(R.string.home_playback_stop)) }
            }
        }
    }
}
