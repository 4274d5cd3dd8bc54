/** `xg.a_2` names the helpers R8 merged here: Compose UI's `stringResource` (K, L) and kotlin.ranges' `coerceIn` (h). */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package xg

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * JvmStatic members let Java call K, L and h as statics.
 */
object a_2 {
    /** `stringResource(id)`, read as the composable reads it, on the handed composer. */
    @JvmStatic
    fun K(id: Int, composer: Composer): String {
        // Reading the configuration first ties the caller to it, so a configuration change such as
        // a new locale recomposes it and fetches the string again.
        composer.consume(LocalConfiguration)
        // getString throws Resources.NotFoundException when id names no string.
        return composer.consume(LocalContext).resources.getString(id)
    }

    /** `stringResource(id, args)`. */
    @JvmStatic
    fun L(id: Int, args: Array<out Any?>, composer: Composer): String {
        // args fill the string's format placeholders in order.
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id, *args)
    }

    /**
     * h(1.5f, 0f, 1f) gives 1f and h(-2f, 0f, 1f) gives 0f; coerceIn throws
     * IllegalArgumentException when min exceeds max.
     */
    @JvmStatic
    fun h(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
