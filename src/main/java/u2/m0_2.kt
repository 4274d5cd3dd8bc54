/** `u2.m0_2` names Compose UI's Android composition locals: `a` is `LocalConfiguration`, `b` `LocalContext`. */
package u2

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Exposes two Android composition locals as static fields. Reading a inside a composable yields
 * the current Configuration, and b yields the Context the composition runs in.
 */
object m0_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Configuration> = LocalConfiguration

    @JvmField
    val b: ProvidableCompositionLocal<Context> = LocalContext
}
