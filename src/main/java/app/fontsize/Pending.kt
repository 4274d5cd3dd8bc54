// Placeholder until the font_settings screen lands.
package app.fontsize

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The font size picker. */
@Composable
fun FontSizeScreen(onBackPressed: () -> Unit) {
    Text("font_settings")
}
