package app.zaltanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

// Both variants render the same label; the variant only tells the call sites apart.
class ZaltaNexButtonContent(
    private val bandCount: Int,
    private val variant: Int,
    private val collapsed: Boolean
) {
    /**
     * Called inside a TextButton row; bandCount only fills the expand label.
     */
    @Composable
    operator fun invoke(button: RowScope) {
        // When collapsed the label offers to hide the unsupported bands again; otherwise it offers
        // to show them, counting the hidden ones.
        val text = if (collapsed) {
            stringResource(R.string.engineer_band_lock_collapse_unsupported_bands)
        } else {
            stringResource(R.string.engineer_band_lock_show_all_bands, bandCount)
        }
        Text(text = text)
    }
}
