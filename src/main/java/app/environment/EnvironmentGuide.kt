/*
 * Draws a three-state status mark for the environment checks. Its colours come from the current
 * Material theme, so they change with the app's colour scheme.
 */
package app.environment

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R

/**
 * The mark of one check of the environment guide: a tick when [ok], a cross when not, an information mark while
 * unknown (null). A [small] mark is drawn at 16 dp, else at 20 dp.
 */
@Composable
fun StatusIcon(ok: Boolean?, small: Boolean = false) {
    // One size modifier is shared by all three branches.
    val modifier = Modifier.size(if (small) 16.dp else 20.dp)
    when (ok) {
        true -> Icon(Icons.Filled.Check, stringResource(R.string.state_yes), modifier, MaterialTheme.colorScheme.primary)
        false -> Icon(Icons.Filled.Close, stringResource(R.string.state_no), modifier, MaterialTheme.colorScheme.error)
        // The unknown mark has no content description, so screen readers pass over it, while the
        // yes and no marks are read out.
        null -> Icon(Icons.Filled.Info, null, modifier, MaterialTheme.colorScheme.outline)
    }
}
