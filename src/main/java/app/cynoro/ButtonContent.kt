/*
 * Lets a plain class serve as a button's content lambda. invoke ignores the receiver and draws the
 * chosen label as Text through the Composer it is given.
 */
package app.cynoro

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/**
 * Words of buttons, chosen by [kind]: 6 the iperf server's start, 7 its stop, 8 the speed test guide's
 * link. It is the block of a composable lambda with the button's RowScope as receiver.
 */
class ButtonContent(val kind: Int) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        // Any kind other than 6 or 7 gets the guide link's words.
        val words = when (kind) {
            6 -> R.string.iperf_start
            7 -> R.string.iperf_stop
            else -> R.string.iperf_guide
        }
        // The label lambda is composable. It runs by being cast to a function of Composer and Int
        // and called with the Composer passed in.
        val content: @Composable () -> Unit = { Text(stringResource(words)) }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }
}
