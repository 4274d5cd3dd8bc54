/** `d0.v1_2` names foundation-layout's `RowScope`. */
package d0

/**
 * An alias, so RowScope can be written as v1_2 here.
 */
typealias v1_2 = androidx.compose.foundation.layout.RowScope
