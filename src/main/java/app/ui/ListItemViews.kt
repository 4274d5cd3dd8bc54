package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.ListItemData

/** The card of one plain list entry (`listItemContent`). */
object ListItemViews {
    @Composable
    fun ListItemCard(item: ListItemData, modifier: Modifier) {
        Card(modifier) { Text(item.title, Modifier.padding(12.dp)) }
    }
}
