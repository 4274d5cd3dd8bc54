/*
 * Holds the two fixed button labels of the home log card as reusable composable lambdas that read
 * their string resources.
 */
package app.playback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/** The home log card's fixed button contents: "Play back" and opening a recording from a file. */
object HomeLogButtons {
    /**
     * The lambdas hold no state, so the card passes the same instances on every composition.
     */
    val loadContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.home_log_load)) }
    val pickContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.home_log_pick)) }
}
