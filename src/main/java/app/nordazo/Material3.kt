/** Bridges to material3 functions and members whose JVM names javac can't write (mangled for value classes). */
@file:JvmName("Material3")

package app.nordazo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/** `CircularProgressIndicator()` with its defaults, run on the handed composer. */
@Suppress("UNCHECKED_CAST")
fun CircularProgressIndicator(composer: Composer) {
    // Wrapping the call in a composable lambda and invoking it with the handed composer and 1
    // emits the indicator into the caller's composition.
    val indicator: @Composable () -> Unit = { CircularProgressIndicator() }
    (indicator as (Composer, Int) -> Unit)(composer, 1)
}

/**
 * `TextButton(onClick, modifier, enabled) { content }` run on the handed composer, [content] being a composable
 * lambda (`ComposableLambda`) of the row's scope; bit 1 of [default] leaves the modifier unset, the shape, colours and paddings are
 * the defaults.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun TextButton(
    onClick: () -> Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any,
    composer: Composer, changed: Int, default: Int,
) {
    // Bit 1 (value 2) of default, or a null modifier, gives the bare Modifier, so default 2
    // ignores a passed modifier while 0 keeps it. onClick is called through a new lambda that
    // drops its result. content must be a ComposableLambda and is invoked with the button's row
    // scope, the current composer and 0.
    val button: @Composable () -> Unit = {
        TextButton({ onClick() }, if (default and 2 == 0 && modifier != null) modifier else Modifier, enabled) {
            (content as ComposableLambda).invoke(this, currentComposer, 0)
        }
    }
    (button as (Composer, Int) -> Unit)(composer, 1)
}

/** `ColorScheme.error` as a packed colour. */
fun getError(scheme: ColorScheme): Long = scheme.error.value.toLong()
