/** `d0.p1_2` names foundation-layout's `PaddingValuesImpl`: its constructor takes start, top, end and bottom in dp. */
package d0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Gives the same result as c_2.PaddingValues: four dp values in start, top, end, bottom order.
 */
fun p1_2(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
