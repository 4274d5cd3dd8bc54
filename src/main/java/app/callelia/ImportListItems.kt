/*
 * Renders one list row chosen by kind. Kinds 0 to 3 treat items as a list and arg as an index,
 * then cast the element to the row type that branch expects. Any other kind passes owner, items
 * and arg to LibraryItem, cast to its parameter types. A wrong kind, index or element type fails
 * at run time with a cast or index exception.
 */
package app.callelia

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bandscan.BandItem
import bandscan.BandResult
import radio.nrca.NrCaCarrier
import carrierlist.NrCaCarrierItem
import app.hotspot2.ChannelOption
import channellist.ChannelOptionItem
import library.LibraryEntry
import librarystyle.LibraryColors
import libraryui.LibraryItem

class ImportListItems(private val kind: Int, private val items: Any) {
    @Composable
    operator fun invoke(owner: Any, arg: Any): Unit = when (kind) {
                // Kind 0 accepts any element and just shows its toString in a card.
                0 -> {
                    val log = (items as List<*>)[arg as Int]
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Text(text = log.toString(), modifier = Modifier.padding(8.dp))
                    }
                }
                1 -> {
                    val result = (items as List<*>)[arg as Int] as BandResult
                    BandItem(result)
                }
                2 -> {
                    // Kind 2 is the only branch that also passes the index itself on to its row
                    // composable.
                    val index = arg as Int
                    val carrier = (items as List<*>)[index] as NrCaCarrier
                    NrCaCarrierItem(index, carrier)
                }
                3 -> {
                    val ch = (items as List<*>)[arg as Int] as ChannelOption
                    ChannelOptionItem(ch)
                }
                else -> {
                    // 此时 owner 为库条目，arg 为修饰符
                    LibraryItem(owner as LibraryEntry, items as LibraryColors, arg as Modifier)
                }
            }
}
