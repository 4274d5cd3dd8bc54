/*
 * Holds one network's arch peak position and stroke colour for its label.
 */
package app.ui.ping

import androidx.compose.ui.graphics.Color

data class LabelAnchor(
    val sample: WifiNetwork,
    val x: Float,
    val y: Float,
    val color: Color,
)
