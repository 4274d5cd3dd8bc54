// Placeholder until the home screen lands.
package app.playback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.ItemInfo

/** The home screen. */
@Composable
fun FormScreen(
    title: String,
    subtitle: String,
    item: ItemInfo?,
    onCell: (Any?) -> Any?,
    bottomInset: Float,
    onConfirm: () -> Unit,
    onPlayback: (Any?) -> Any?,
) {
    Text("home")
}

/** What the home screen's playback bar shows. */
class HomePlaybackBarState

/** The home screen's playback bar. */
@Composable
fun HomePlaybackBarStateContent(state: HomePlaybackBarState, modifier: Modifier) {
    Text("playback", modifier)
}
