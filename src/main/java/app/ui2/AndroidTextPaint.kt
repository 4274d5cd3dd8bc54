/*
 * Extends a text paint with cached setters that skip work when the incoming Compose style value
 * equals the last one applied. Properties with Compose types, such as blend mode, shader and
 * stroke settings, go through a lazily created AndroidPaint wrapper around this same paint.
 * Colour, shadow and decorations use the platform setters directly. Colour and shader brush
 * exclude each other: applying one clears the cached state of the other, so the next call for the
 * other kind is not skipped.
 */
package app.ui2

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import util.applyAlpha

internal class AndroidTextPaint(flags: Int) : TextPaint(flags) {
    private var paintDelegate: AndroidPaint? = null
    private var blendMode: BlendMode = BlendMode.Clear

    /**
     * Created on first use and reused afterwards, so every caller writes through the same wrapper
     * onto this paint.
     */
    fun getPaintDelegate(): AndroidPaint {
        val existing = paintDelegate
        if (existing != null) return existing
            val newPaint = AndroidPaint(this)
            paintDelegate = newPaint
            return newPaint
    }

    /**
     * Compares only against the last value set through this method.
     */
    fun setBlendMode(blend: BlendMode) {
        if (blend == blendMode) return
            getPaintDelegate().blendMode = blend
            blendMode = blend
    }

    /**
     * colorState is the last colour applied, and brushSource and brushKey record the brush and
     * size behind shaderHolder. Applying the other kind of fill clears them.
     */
    private var colorState: Color? = null
    private var brushSource: Brush? = null
    private var brushKey: Size? = null
    private var shaderHolder: State<Shader?>? = null
    fun applyBrush(brush: Brush?, size: Size, alpha: Float) {
        when (brush) {
            null -> {
// Reset
                shaderHolder = null
                brushSource = null
                brushKey = null
                setShader(null)
            }

            is SolidColor -> {
// Apply color directly
                applyColor(brush.value.applyAlpha(alpha))
            }

            is ShaderBrush -> {
// Create shader only when needed
                val needsShaderUpdate = brushSource != brush || brushKey?.let {
                    // True when the brush changed or no size is cached. With the same brush and a
                    // cached size of 100x50, a size of 100x50 gives false and 120x50 gives true.
                    it != size
                } != false
                // A shader is built only for a known size; with Size.Unspecified, the previous
                // shaderHolder, if any, stays in use.
                if (needsShaderUpdate && size != Size.Unspecified) {
                    brushSource = brush
                    brushKey = size
                    // derivedStateOf creates the shader when value is first read and caches it.
                    shaderHolder = derivedStateOf { brush.createShader(size) }
                }
                val shader = shaderHolder?.value
                getPaintDelegate().shader = shader
                // Cleared so that a later applyColor call is not skipped as a repeat.
                colorState = null
                setSafeAlpha(alpha)
            }
        }
    }

    fun applyColor(color: Color) {
        // Color.Unspecified is ignored and leaves any shader in place. A new colour removes the
        // shader and its cache, because a set shader would take precedence over the colour.
        if ((colorState == null || colorState!! != color) && color != Color.Unspecified) {
            colorState = Color(color.value)
            setColor(color.toArgb())
            shaderHolder = null
            brushSource = null
            brushKey = null
            setShader(null)
        }
    }

    private var drawStyle: DrawStyle? = null
    fun setDrawStyle(style: DrawStyle?) {
        // A null style keeps the current one.
        if (style == null || drawStyle == style) return
            drawStyle = style
            when (style) {
                Fill -> setStyle(Paint.Style.FILL)
                is Stroke -> {
                    getPaintDelegate().style = PaintingStyle.Stroke
                    getPaintDelegate().strokeWidth = style.width
                    getPaintDelegate().strokeMiterLimit = style.miter
                    getPaintDelegate().strokeJoin = style.join
                    getPaintDelegate().strokeCap = style.cap
                    getPaintDelegate().pathEffect = null
                }
            }
    }

    private var shadow: Shadow? = null
    fun setShadow(shadow: Shadow?) {
        if (shadow == null || this.shadow == shadow) return
            this.shadow = shadow
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                this.shadow!!.apply {
                    // A zero blur radius is replaced by the smallest positive float because
                    // Android removes the shadow layer at radius 0; this way 0f still draws a
                    // sharp offset shadow.
                    setShadowLayer(
                        blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                        offset.x,
                        offset.y,
                        color.toArgb(),
                    )
                }
            }
    }

    private var textDecoration: TextDecoration? = null
    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null || this.textDecoration == textDecoration) return
            this.textDecoration = textDecoration
            // Both flags come from the combined decoration: Underline plus LineThrough turns both
            // on, and a decoration lacking either one turns that flag off.
            isUnderlineText = this.textDecoration!!.contains(TextDecoration.Underline)
            isStrikeThruText = this.textDecoration!!.contains(TextDecoration.LineThrough)
    }
}
