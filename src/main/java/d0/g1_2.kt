/** `d0.g1_2` names foundation-layout's `LayoutWeightElement`: the modifier of a row or column child's weight. */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "FunctionName")

package d0

import androidx.compose.ui.Modifier

/**
 * Builds the weight element directly; fill true makes the child take its whole share of the space.
 */
fun g1_2(weight: Float, fill: Boolean): Modifier = androidx.compose.foundation.layout.LayoutWeightElement(weight, fill)
