/** `j3.f0_2` names Compose UI text's `VisualTransformation.Companion`: `a` is `None`. */
package j3

import androidx.compose.ui.text.input.VisualTransformation

object f0_2 {
    /**
     * JvmField exposes a as a static field that Java reads as f0_2.a.
     */
    @JvmField
    val a: VisualTransformation = VisualTransformation.None
}
