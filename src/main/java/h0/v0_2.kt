/** `h0.v0_2`: an R8-merged lambda of the app; kind 14 draws the indoor samples' spots on the floor plan (`DrawScope`). */
package h0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.zaltanex.IndoorPoint

class v0_2(@JvmField val a: Int, @JvmField val b: Any?) : vg.d_2 {
    override fun invoke(p1: Any?): Any? {
        // p1 must be a DrawScope, or the cast throws.
        val scope = p1 as DrawScope
        // Each sample is a dot where its tap was.
        for (point in b as List<*>) {
            point as IndoorPoint
            // Point coordinates are used directly as canvas pixels. The 6 dp radius is converted
            // with the scope's density.
            scope.drawCircle(Color.Red, with(scope) { 6.dp.toPx() }, Offset(point.x, point.y))
        }
        return Unit
    }
}
