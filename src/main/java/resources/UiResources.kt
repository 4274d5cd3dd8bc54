/** `resources.UiResources` is an invented name of Compose UI's `StringResources_androidKt`: `string` is `stringResource(id)`. */
package resources

import androidx.compose.runtime.Composer

/**
 * Has one static lookup that passes the id and composer straight to xg.a_2.K, as StringResources
 * does.
 */
object UiResources {
    @JvmStatic
    fun string(id: Int, composer: Composer): String = xg.a_2.K(id, composer)
}
