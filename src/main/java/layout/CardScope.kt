/** `layout.CardScope` names foundation-layout's `ColumnScope`, the scope of a card's content. */
package layout

typealias CardScope = androidx.compose.foundation.layout.ColumnScope
