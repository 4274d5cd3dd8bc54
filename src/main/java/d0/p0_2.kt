/** `d0.p0_2` names foundation-layout's `FlowRowScope`. */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package d0

/**
 * An alias, so FlowRowScope can be written as p0_2 here.
 */
typealias p0_2 = androidx.compose.foundation.layout.FlowRowScope
