/*
 * Draws a Wi-Fi mode button's label, with "✓ " in front of it while selected. It has the shape of
 * a function of (receiver, Composer, Int), so a caller can hand it in where the button's content
 * lambda goes. The receiver is never read.
 */
package app.zaltanex

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/**
 * Words of a mode button, a tick before them while [selected]: [kind] 7 turbo, 6 hotspot-only. It is the
 * block of a composable lambda with the button's RowScope as receiver.
 */
class ScanButtonContent(val selected: Boolean, val kind: Int) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        // Any kind other than 7, not only 6, gets the hotspot-only words.
        val words = if (kind == 7) R.string.wifi_turbo_mode else R.string.wifi_hotspot_only_mode
        val content: @Composable () -> Unit = { Text((if (selected) "✓ " else "") + stringResource(words)) }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }
}
