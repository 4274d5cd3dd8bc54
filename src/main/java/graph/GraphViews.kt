/*
 * Draws a series as a polyline revealed from left to right. A remembered target goes from 0 to 1
 * when the effect first runs, animateFloatAsState tweens the shown fraction, and the Canvas draws
 * only that share of the segments. A later values list relaunches the effect, but the target is
 * already 1, so the reveal does not replay.
 */
package graph

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

/** Graphs of sample series. */
object GraphViews {
    /**
     * The [values] as a line between [low] (bottom) and [high] (top), drawn in from the left over [durationMillis].
     * Runs on the handed composer.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun animatedGraph(
        modifier: androidx.compose.ui.Modifier, values: List<Float>, low: Any?, high: Any?, durationMillis: Long, label: String?,
        composer: Composer, changed: Int,
    ) {
        // low and high must be Numbers, or the casts throw. Equal bounds give a range of 0, which
        // is replaced by 1 so the division stays finite.
        val graph: @Composable () -> Unit = {
            val target = remember { mutableFloatStateOf(0f) }
            LaunchedEffect(values) { target.floatValue = 1f }
            val shown by animateFloatAsState(target.floatValue, tween(durationMillis.toInt()), label = "graph")
            val color = MaterialTheme.colorScheme.primary
            val bottom = (low as Number).toFloat()
            val range = ((high as Number).toFloat() - bottom).takeIf { it != 0f } ?: 1f
            Canvas(modifier.then(Modifier.height(120.dp))) {
                // Rounds down: 10 values at shown 0.55 give a count of 5, so segments are drawn up
                // to points 3-4.
                val count = (values.size * shown).toInt()
                // A single value gives step 0 and a count of at most 1, so nothing is drawn.
                val step = if (values.size > 1) size.width / (values.size - 1) else 0f
                // A value equal to low lands on the bottom edge and one equal to high on the top;
                // values outside them draw beyond the canvas.
                fun point(i: Int) = Offset(i * step, size.height * (1 - (values[i] - bottom) / range))
                for (i in 1 until count) drawLine(color, point(i - 1), point(i), strokeWidth = 2.dp.toPx())
            }
        }
        (graph as (Composer, Int) -> Unit)(composer, 1)
    }
}
