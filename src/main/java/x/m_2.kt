/** `x.m_2` names foundation's top-level functions R8 merged here: `t` is `verticalScroll`, `s` `rememberScrollState(0)`, `f` `background`, `d` `Image` of a bitmap, `b` `Canvas`. */
package x

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

/**
 * Every method is static for Java; s, d and b run their composable content on the composer they
 * are handed, so any remembered state belongs to the caller's composition.
 */
object m_2 {
    /** `rememberScrollState(0)` on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun s(composer: Composer): ScrollState {
        // Reading state before the lambda assigns it throws UninitializedPropertyAccessException.
        lateinit var state: ScrollState
        // The state starts at offset 0 and is saveable, so the caller keeps its scroll position
        // across recompositions and restored instances.
        val remember: @Composable () -> Unit = { state = rememberScrollState(0) }
        (remember as (Composer, Int) -> Unit)(composer, 0)
        return state
    }

    /**
     * With enabled false the modifier ignores touch scrolling, while code can still move state.
     */
    @JvmStatic
    fun t(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    /**
     * toULong keeps color's bits as Color's packed value; shape outlines the filled area.
     */
    @JvmStatic
    fun f(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /** Runs `Image(bitmap, contentDescription, modifier, contentScale = contentScale)`; alignment, alpha and filters keep their defaults. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier, contentScale: ContentScale, alpha: Float, composer: Composer, changed: Int, default: Int) {
        // A null contentDescription marks the image as decorative for accessibility.
        val content: @Composable () -> Unit = { Image(bitmap, contentDescription, modifier, contentScale = contentScale) }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs `Canvas(modifier, onDraw)` on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(changed: Int, composer: Composer, modifier: Modifier, onDraw: (Any?) -> Any?) {
        // onDraw gets the DrawScope as Any? and its return is dropped; Canvas draws only in the
        // size that modifier gives it.
        val content: @Composable () -> Unit = { Canvas(modifier) { onDraw(this) } }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }
}
