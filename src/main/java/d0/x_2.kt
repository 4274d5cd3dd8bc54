/** `d0.x_2` names foundation-layout's `ColumnScope`. */
package d0

/**
 * An alias, so ColumnScope can be written as x_2 here.
 */
typealias x_2 = androidx.compose.foundation.layout.ColumnScope
