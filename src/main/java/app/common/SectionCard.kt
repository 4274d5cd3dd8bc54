/*
 * Puts a screen section's composables in a padded column inside a Material 3 card.
 */
package app.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A full-width card around one section of a screen. */
@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // The padding is on the inner column, so the 12 dp gap lies inside the card's edge.
        androidx.compose.foundation.layout.Column(modifier = Modifier.padding(12.dp), content = content)
    }
}
