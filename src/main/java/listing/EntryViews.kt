/*
 * Renders one entry of a list as a Material text. It calls a composable lambda directly with a
 * composer the caller supplies, so code outside composition can emit it.
 */
package listing

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/** The rows of an entry list. */
object EntryViews {
    /** The entry's name; the selected entry in the primary colour and bold. Runs on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun entryRow(entry: Entry, selected: Boolean, composer: Composer, changed: Int) {
        // The lambda is cast to a function of composer and flags and called with flag 1. The
        // caller's changed value is not passed on.
        val row: @Composable () -> Unit = {
            if (selected) Text(entry.name, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
            else Text(entry.name)
        }
        (row as (Composer, Int) -> Unit)(composer, 1)
    }
}
