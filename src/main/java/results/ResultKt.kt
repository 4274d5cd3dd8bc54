/** `results.ResultKt` holds the cache of material icons' `Filled.NetworkCheck`, where R8 put it. */
package results

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A single static, writable icon slot that stays null until a caller stores a vector.
 */
object ResultKt {
    @JvmField var networkCheck: ImageVector? = null
}
